package com.syrino.android.features.chat.component.detail

import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * The message a chat message component shows, and whether its content is drawn with a shadow.
 */
class ChatMessageModel : BaseComponentModel<ChatMessageModel>() {
    var message: ChatMessageData = ChatMessageData()
    /**
     * Off by default, so a message gets no shadow unless this is set.
     */
    var hasShadow: Boolean = false
}
