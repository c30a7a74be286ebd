package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.button.ButtonModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The job a conversation screen's button launches: it sends the composer's draft to the
 * conversation and runs [action] once it is sent. [button] is the button that started it; the
 * caller has already relabelled it. [completion] is the launching coroutine's continuation slot,
 * always null here.
 */
class ConversationButtonJob(
    private val fragment: LegacyBaseConversationDetailFragment,
    private val button: ButtonModel,
    private val action: MNAction,
    @Suppress("unused") private val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is not used; all the work happens inside fragment.runAction.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.runAction(MNAction {
            // The button is redrawn once the draft has gone out.
            button.markDirty()
            // Runs after the redraw request, inside the callback runAction calls.
            action.run()
        })
    }
}
