/*
 * Scrolls the fragment's list to index, animated or instant, and suspends until the scroll is
 * done. fragment.listState must already have been set by ConversationBodyContent.
 */
package com.syrino.android.features.chat.fragments

import kotlinx.coroutines.CoroutineScope

class ScrollToItemAction(
        private val animate: Boolean,
        private val fragment: BaseConversationDetailFragment,
        private val index: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (animate) {
            fragment.listState.animateScrollToItem(index)
        } else {
            fragment.listState.scrollToItem(index)
        }
    }

}
