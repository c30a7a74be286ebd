package com.syrino.android.features.chat.component

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentConversationsListEmptyBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Says that there are no conversations yet; the prompt to start one shows only while the model is
 * enabled, that is while private chat is on.
 */
class ConversationsListEmptyComponent(
    model: ConversationsListEmptyModel,
) : BaseComponent<ConversationsListEmptyComponent, ConversationsListEmptyModel>(model) {

    private val bindingDelegate = AutoComponentViewBinding(this) { ComponentConversationsListEmptyBinding.bind(it) }
    private val b by bindingDelegate

    override fun getLayoutResource(): Int = R.layout.component_conversations_list_empty

    override fun onInitializeLayout(view: View) {
        // These texts are fixed, so they are set once at inflation. Only the prompt's visibility
        // changes per populate.
        b.emptyText.setText(MNString.fromStringRes(R.string.empty_no_conversations))
        b.actionText.setText(MNString.fromStringRes(R.string.chat_members_start_conversation))
    }

    override fun onRenderLayout() = Unit

    override fun onPopulateView() {
        // While disabled, the prompt is removed from the layout instead of being left as blank
        // space.
        if (model.isEnabled()) b.actionText.visible() else b.actionText.gone()
    }
}
