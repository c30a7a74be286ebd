/*
 * Puts the Compose conversation row inside a view-based list item. When the layout is initialized,
 * a ComposeView is added to the item's root frame. Each populate then replaces that view's content
 * with the Compose row, wrapped in MNTheme. The row's callbacks lead back to this model's
 * handlers: the more action passes the conversation, and a tap passes the model itself.
 */
package com.syrino.android.features.chat.component

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import app.ui.bindings.ComponentBindingFunction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.databinding.ComponentChatListItemBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.features.chat.compose.conversation.list.ConversationListItemComponent as ConversationListItemContent
import com.syrino.android.features.chat.compose.conversation.list.ConversationListItemModel as ConversationListItemContentModel

/**
 * A conversation row for view-based lists: the compose conversation row inside the list item's
 * frame, redrawn whenever the model is populated.
 */
class ConversationListItemComponent(
    model: ConversationListItemModel,
) : BaseComponent<ConversationListItemComponent, ConversationListItemModel>(model) {

    private val b: ComponentChatListItemBinding by AutoComponentViewBinding(this) {
        ComponentBindingFunction(this, 7).invoke() as ComponentChatListItemBinding
    }

    /**
     * Set in onInitializeLayout. onPopulateView must run after it, or this lateinit access throws.
     */
    private lateinit var composeView: ComposeView

    override fun getLayoutResource(): Int = R.layout.component_chat_list_item

    override fun onInitializeLayout(view: View) {
        composeView = ComposeView(view.context)
        // The row takes the full width and gets its height from the composed content.
        b.root.addView(composeView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun onRenderLayout() = Unit

    override fun onPopulateView() {
        // Captured once per populate, so the more action gets the conversation shown at that time.
        // The tap handler and both handler fields are read only at click time.
        val conversation = model.conversation
        // Setting the content again replaces the previous composition, so each populate redraws
        // the row with the current conversation.
        composeView.setContent {
            MNTheme {
                ConversationListItemContent(
                    model = ConversationListItemContentModel(conversation = conversation),
                    onMoreClick = { MNCallback.safeInvoke(model.onMoreClickHandler, conversation) },
                    onClick = { MNCallback.safeInvoke(model.onClickHandler, model) },
                )
            }
        }
    }
}
