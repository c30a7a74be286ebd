package com.syrino.android.features.chat.component

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * The conversation a list row shows, and what its more button does with it; a tap on the row runs
 * the inherited onClickHandler with this model.
 */
class ConversationListItemModel : BaseComponentModel<ConversationListItemModel>() {
    /**
     * Never null. An empty conversation stands until one is set.
     */
    var conversation: Conversation = Conversation.empty()
    /**
     * Gets the row's conversation when its more button is tapped.
     */
    var onMoreClickHandler: MNConsumer<Conversation>? = null
}
