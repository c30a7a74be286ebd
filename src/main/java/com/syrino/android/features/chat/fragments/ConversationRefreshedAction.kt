/*
 * A serializable action that refreshes a conversation detail screen's title when it runs, unless
 * the fragment is detached.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/**
 * Runs once [fragment]'s conversation was fetched again: the screen's title shows the fresh data.
 * [kind] is the kind of refresh that ran.
 */
class ConversationRefreshedAction(
    private val fragment: BaseConversationDetailFragment,
    private val kind: Int
) : MNAction, Serializable {
    override fun runThrows() {
        // A detached fragment is left alone, so a late run does nothing.
        if (!fragment.isDetached) fragment.updateTitle()
    }
}
