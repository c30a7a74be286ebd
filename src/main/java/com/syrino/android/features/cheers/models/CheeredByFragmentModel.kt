package com.syrino.android.features.cheers.models

import androidx.compose.foundation.lazy.LazyListState
import androidx.lifecycle.ViewModel

/**
 * Keeps the cheers of the shown post and the list's scroll position across configuration changes.
 */
class CheeredByFragmentModel(val cheerLoader: CheerLoader) : ViewModel()
{
    /**
     * Held here rather than in the composable, so the scroll position outlives the fragment's
     * view.
     */
    val lazyListState = LazyListState()
}
