/*
 * Displays a chat message that is a bare link, putting the raw link string on the view rather than
 * parsed HTML. The text shadow follows the model's hasShadow flag. A tap is wrapped by
 * toClickActionHandler and sent to onLinkClicked.
 */
package com.syrino.android.features.chat.component.detail.message

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.databinding.ComponentChatLinkBinding
import com.syrino.android.features.chat.component.detail.ChatMessageModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

@StabilityInferred(parameters = 0)
class ChatLinkComponent constructor(
    model: ChatMessageModel,
) : BaseComponent<ChatLinkComponent, ChatMessageModel>(model) {

    private val bindingDelegate = AutoComponentViewBinding(this) { ComponentChatLinkBinding.bind(it) }
    private val b by bindingDelegate

    override fun onPopulateView() {
        b.messageLink.apply {
            // Plain text assignment, so the link is shown exactly as stored, with no HTML
            // formatting.
            text = model.message.link
            toggleTextShadow(model.hasShadow)
        }
    }

    override fun onRenderLayout() {
        b.messageLink.setOnClickListener(this::onLinkClicked.toClickActionHandler())
    }

    override fun getLayoutResource(): Int = R.layout.component_chat_link

    override fun onInitializeLayout(view: View) {
    }
}
