/*
 * Awaits NotificationManager.fetchNext, then passes its result to callback and returns nothing.
 */
package notifications

import com.syrino.android.features.notifications.NotificationManager

suspend inline fun forwardFetchedLambda(callback: (Any?) -> Unit) {
    callback(NotificationManager.fetchNext())
}
