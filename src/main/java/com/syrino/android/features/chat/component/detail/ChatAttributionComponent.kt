package com.syrino.android.features.chat.component.detail

import android.view.View
import app.search.bindings.ClickActionHandler
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * The attribution row of a chat message: a tap opens the attributed member's profile.
 */
class ChatAttributionComponent(
    model: ChatAttributionModel,
) : BaseComponent<ChatAttributionComponent, ChatAttributionModel>(model) {

    override fun getLayoutResource(): Int = R.layout.component_chat_attribution

    override fun onInitializeLayout(view: View) = Unit

    override fun onRenderLayout() {
        // The whole root view is the tap target. The handler is built with this component, and
        // nothing is populated per message.
        rootView.setOnClickListener(ClickActionHandler(this, 17))
    }

    override fun onPopulateView() = Unit
}
