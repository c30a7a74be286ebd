/*
 * The view model for a member's received-gifts screen. It creates the pageable gift list for
 * userId, wraps it in an InfiniteLoadingModel for endless scrolling, and keeps the list's scroll
 * state. Factory builds it with the user id.
 */
package com.syrino.android.features.gamification.models

import androidx.compose.foundation.lazy.LazyListState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.features.gamification.managers.ReceivedGiftsPageableModel
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel

/**
 * The received gifts of one member and the scroll position of their list.
 */
class ReceivedGiftsFragmentModel(
    val userId: Long,
) : BaseComposeFragmentModel<ReceivedGiftsFragmentModel>()
{
    /**
     * Created once per view model, so loaded pages survive as long as the view model.
     */
    val receivedGiftsModel = ReceivedGiftsPageableModel(userId)

    val infiniteLoadingModel = InfiniteLoadingModel<Long, com.syrino.android.features.gamification.data.GiftTransactionData>(receivedGiftsModel)

    /**
     * Held here rather than in the composable, so the scroll position outlasts recomposition.
     */
    val lazyListState = LazyListState()

    /**
     * Suspends while the scroll animates and must be called from a coroutine.
     */
    suspend fun scrollToTop()
    {
        lazyListState.animateScrollToItem(0)
    }

    class Factory(private val userId: Long) : ViewModelProvider.Factory
    {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            when (modelClass)
            {
                // Only this exact class is accepted; any other class throws with its simple name.
                ReceivedGiftsFragmentModel::class.java -> ReceivedGiftsFragmentModel(userId) as T
                else -> throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.simpleName)
            }
    }
}
