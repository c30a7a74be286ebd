/*
 * Holds what a chat toast needs: a conversation plus text and background colour resources, each
 * starting from an ifDarkLight choice.
 */
package com.syrino.android.ui.components

import com.syrino.android.R
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ChatToastModel : BaseComponentModel<ChatToastModel>()
{
    var conversation: Conversation = Conversation.empty()
    var textColorRes: Int = ifDarkLight(R.color.white, R.color.semantic_placeholder)
    var backgroundColorRes: Int = ifDarkLight(R.color.grey_philippines, R.color.semantic_placeholder)

    /**
     * Calls super first so the base model state is copied along with these three fields.
     */
    override fun copy(source: ChatToastModel)
    {
        super.copy(source)
        conversation = source.conversation
        textColorRes = source.textColorRes
        backgroundColorRes = source.backgroundColorRes
    }
}
