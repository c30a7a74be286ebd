/*
 * Suspends until NotificationManager.fetchNext returns, and returns that result unchanged.
 */
package notifications

import com.syrino.android.features.notifications.NotificationManager

suspend inline fun fetchNextLambda() = NotificationManager.fetchNext()
