/*
 * Refreshes the fragment's conversation and makes one callback per run. NoOp and Success both run
 * the action, so callers cannot tell them apart, and an Error hands its CommandError to the
 * consumer instead.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.contracts.PageLoadResult
import kotlinx.coroutines.CoroutineScope

class RefreshConversationAction(
        private val fragment: BaseConversationDetailFragment,
        private val action: MNAction,
        private val consumer: MNConsumer<CommandError>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (val pageLoadResult = fragment.conversation.refresh()) {
            PageLoadResult.NoOp -> action.run()
            is PageLoadResult.Success -> action.run()
            is PageLoadResult.Error -> consumer.accept(pageLoadResult.error)
        }
    }

}
