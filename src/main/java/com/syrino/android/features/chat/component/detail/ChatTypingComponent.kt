/*
 * Turns the model's typing members into one line of text. Up to two members are named by first
 * name, and three or more get one general message.
 */
package com.syrino.android.features.chat.component.detail

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentChatTypingBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * The line under a conversation that says who is typing.
 */
class ChatTypingComponent(
    model: ChatTypingModel,
) : BaseComponent<ChatTypingComponent, ChatTypingModel>(model) {

    private val bindingDelegate = AutoComponentViewBinding(this) { ComponentChatTypingBinding.bind(it) }
    private val b by bindingDelegate

    override fun getLayoutResource(): Int = R.layout.component_chat_typing

    override fun onInitializeLayout(view: View) = Unit

    override fun onRenderLayout() = Unit

    override fun onPopulateView() {
        // typingUsers keeps the order in which members started typing, so names[0] is the earliest
        // one still typing.
        val names = model.typingUsers.map { it.firstName }
        // For example, two members typing picks chat_typing_two with both names. When a third
        // member starts, chat_typing_many is used, and it takes no names.
        val text = when (names.size) {
            // Nobody typing gives empty text. In that case updateTyping also hides the component.
            0 -> MNString.EMPTY
            1 -> MNString.fromStringRes(R.string.chat_typing_one, names[0])
            2 -> MNString.fromStringRes(R.string.chat_typing_two, names[0], names[1])
            else -> MNString.fromStringRes(R.string.chat_typing_many)
        }
        b.typingText.setText(text)
    }
}
