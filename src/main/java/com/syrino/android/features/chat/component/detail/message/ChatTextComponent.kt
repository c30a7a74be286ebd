/*
 * Renders an ordinary chat text message. The message's HTML is set on the text view, and the
 * shadow follows hasShadow. Links inside the text are forwarded to onMessageLinkClicked, while a
 * long press anywhere on the message goes to onMessageLongClicked.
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
class ChatTextComponent constructor(
    model: ChatMessageModel,
) : BaseComponent<ChatTextComponent, ChatMessageModel>(model) {

    private val bindingDelegate = AutoComponentViewBinding(this) { ComponentChatTextBinding.bind(it) }
    private val b by bindingDelegate

    override fun onPopulateView() {
        b.messageText.apply {
            setTextAsHtml(model.message.htmlText)
            toggleTextShadow(model.hasShadow)
            // The link listener is set together with the content on each populate, so it forwards
            // link taps from the text just set to this component's onMessageLinkClicked.
            setOnLinkClickedListener { onMessageLinkClicked(it) }
        }
    }

    override fun onRenderLayout() {
        b.messageText.setOnLongClickListener(this::onMessageLongClicked.toLongClickHandler())
    }

    override fun getLayoutResource(): Int = R.layout.component_chat_text

    override fun onInitializeLayout(view: View) {
    }
}
