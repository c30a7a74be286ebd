/*
 * Keeps a LazyListState in a view model that the Factory builds, so the list's scroll position
 * lives as long as the model and not the composable. scrollToTop drives that same state.
 */
package com.syrino.android.features.notifications

import androidx.compose.foundation.lazy.LazyListState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel

/**
 * Holds the scroll position of the notification list across recompositions.
 */
class NotificationsFragmentModel : BaseComposeFragmentModel<NotificationsFragmentModel>()
{
    val lazyListState = LazyListState()

    suspend fun scrollToTop()
    {
        // Suspends until the animated scroll ends, so it must be called from a coroutine. Index 0
        // is the first item in the list.
        lazyListState.animateScrollToItem(0)
    }

    class Factory : ViewModelProvider.Factory
    {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            when (modelClass)
            {
                // Only this exact class matches. A subclass or any other model class reaches the
                // else branch and throws, naming the requested class.
                NotificationsFragmentModel::class.java -> NotificationsFragmentModel() as T
                else -> throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.simpleName)
            }
    }
}
