/*
 * Suspends until the model's fetchNext completes, returning its result unchanged.
 */
package gifts

import com.syrino.android.features.gamification.managers.ReceivedGiftsPageableModel

suspend fun FetchNextGiftsPage(model: ReceivedGiftsPageableModel): Any? {
    return model.fetchNext()
}
