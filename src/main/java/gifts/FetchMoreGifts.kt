package gifts

import com.syrino.android.features.gamification.managers.ReceivedGiftsPageableModel

// Loads the next page and hands the result to the callback.
suspend fun FetchMoreGifts(
    callback: (Any?) -> Unit,
    model: ReceivedGiftsPageableModel
) {
    // The callback runs only after fetchMore returns; if fetchMore throws, the callback is never
    // called.
    callback(model.nextPageLoadStrategy.fetchMore())
}
