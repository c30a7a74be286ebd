/*
 * Draws the chat separator layout for a DividerModel. No field of the model is read, so every
 * separator looks the same.
 */
package com.syrino.android.features.chat.component.detail

import android.view.View
import com.syrino.android.R
import com.syrino.android.ui.components.DividerModel
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * The line between two parts of a conversation's messages.
 */
class ChatSeparatorComponent(
    model: DividerModel,
) : BaseComponent<ChatSeparatorComponent, DividerModel>(model) {

    /**
     * The separator's whole look comes from this layout.
     */
    override fun getLayoutResource(): Int = R.layout.component_chat_separator

    override fun onInitializeLayout(view: View) = Unit

    override fun onRenderLayout() = Unit

    override fun onPopulateView() = Unit
}
