package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.features.chat.component.detail.ChatTypingModel
import java.io.Serializable

/**
 * Runs when a typing event has timed out: a member who sent no stop event is taken as no longer
 * typing, and the indicator is updated. [kind] tells the scheduling callers apart.
 */
class TypingTimeoutTask(
    private val typingModel: ChatTypingModel,
    private val data: TypingEventData,
    private val kind: Int,
) : MNAction, Serializable {
    /**
     * The member is taken from the event that timed out, so only that member's typing state is
     * changed.
     */
    override fun runThrows() {
        // This builds a new event rather than editing the old one. It carries only the user, with
        // typing set to false.
        val stopped = TypingEventData().apply {
            user = data.user
            typing = false
        }
        typingModel.updateTyping(stopped)
    }
}
