/*
 * Exposes fetchNext as a suspending fetchPage and returns its result unchanged.
 */
package profile.pages

import com.syrino.android.features.profile.models.LocationLoader

suspend fun LocationLoader.fetchPage() = fetchNext()
