/*
 * Renders an emoji chat message by setting the message's HTML on a text view, with a text shadow
 * that follows the model's hasShadow flag. The view is read through the text-message binding, so
 * the emoji layout must supply the messageText view that binding expects. A long press on the text
 * goes to onMessageLongClicked.
 */
package com.syrino.android.features.chat.component.detail.message

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.databinding.ComponentChatTextBinding
import com.syrino.android.features.chat.component.detail.ChatMessageModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

@StabilityInferred(parameters = 0)
class ChatEmojiComponent constructor(
    model: ChatMessageModel,
) : BaseComponent<ChatEmojiComponent, ChatMessageModel>(model) {

    private val bindingDelegate = AutoComponentViewBinding(this) { ComponentChatTextBinding.bind(it) }
    private val b by bindingDelegate

    override fun onPopulateView() {
        b.messageText.apply {
            setTextAsHtml(model.message.htmlText)
            toggleTextShadow(model.hasShadow)
        }
    }

    override fun onRenderLayout() {
        // Unlike the plain text message, no link listener is set here, so a long press is the only
        // interaction this view wires up.
        b.messageText.setOnLongClickListener(this::onMessageLongClicked.toLongClickHandler())
    }

    override fun getLayoutResource(): Int = R.layout.component_chat_emoji

    override fun onInitializeLayout(view: View) {
    }
}
