package com.syrino.android.features.media.attachments.link.poll

import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * The action of a tap on a poll link card: open the poll the card shows.
 */
const val ITEM_CURRENT_ACTION = 0

/**
 * Runs an action of a poll link card on its model.
 */
fun BaseComponent<*, PollLinkAttachmentModel>.runAction(action: Int)
{
    // Any other action value does nothing.
    when (action)
    {
        // onLink gives the model's click handler the tap first; without one, it opens the link.
        ITEM_CURRENT_ACTION -> model.onLink()
    }
}
