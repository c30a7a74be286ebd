/*
 * Renders a toast for a chat conversation. It chooses how to show avatars, then sets the HTML
 * message text, the text color, the margins and the background. All of this happens in
 * onRenderLayout, while onInitializeLayout and onPopulateView do nothing. In each branch, exactly
 * one of the two avatar views is made visible and the other is hidden.
 */
package com.syrino.android.ui.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentChatToastBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.hasMultipleItems
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.StackedAvatarView

class ChatToastComponent(model: ChatToastModel) :
    BaseComponent<ChatToastComponent, ChatToastModel>(model) {

    companion object {
        /**
         * Passed to the stacked avatar view as maxItemCount.
         */
        const val MAX_ITEMS_CHAT_TOAST = 3
    }

    private val b by AutoComponentViewBinding(this) { ComponentChatToastBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.component_chat_toast

    override fun onInitializeLayout(view: View) { }

    override fun onPopulateView() { }

    override fun onRenderLayout() {
        val conversation = model.conversation
        // Priority order: first the avatar of the last message's sender, then a placeholder circle
        // when there are no avatar URLs, then a stacked view when there are several URLs, and
        // otherwise the single URL.
        if (conversation.lastMessageUserAvatarUrl.length > 0) {
            b.apply {
                toastAvatarImage.apply {
                    setAvatarUrl(conversation.lastMessageUserAvatarUrl)
                    visible()
                }
                toastStackedAvatarImage.gone()
            }
        } else if (conversation.avatarUrls.isEmpty()) {
            b.apply {
                toastAvatarImage.apply {
                    // Here no URL is set, and only the placeholder circle drawable is used as the
                    // background.
                    setBackgroundResource(R.drawable.circle_color_1)
                    visible()
                }
                toastStackedAvatarImage.gone()
            }
        } else {
            if (conversation.avatarUrls.hasMultipleItems()) {
                b.apply {
                    toastStackedAvatarImage.apply {
                        setAvatarUrls(conversation.avatarUrls, StackedAvatarView.BorderStyle.GREY_3_THIN)
                        maxItemCount = MAX_ITEMS_CHAT_TOAST
                        // For example, 5 members give an originalAvatarCount of 4.
                        originalAvatarCount = conversation.memberCount - 1
                        spacing = StackedAvatarView.Spacing.MEDIUM
                        layout = StackedAvatarView.Layout.HORIZONTAL
                        size = StackedAvatarView.Size.TINY
                        visible()
                    }
                    toastAvatarImage.gone()
                }
            } else {
                b.apply {
                    toastAvatarImage.apply {
                        // avatarUrls is not empty here, because the empty case was handled above,
                        // so first() has an element.
                        setAvatarUrl(conversation.avatarUrls.first())
                        visible()
                    }
                    toastStackedAvatarImage.gone()
                }
            }
        }
        b.toastText.apply {
            setTextColorRes(model.textColorRes)
            setTextAsHtml(model.conversation.latestMessageToastText)
        }
        // The margins and background are set again on every render, from the dimension resources
        // and model.backgroundColorRes.
        rootView.setMarginsRes(
            R.dimen.unitD,
            R.dimen.unitB,
            R.dimen.unitD,
            R.dimen.unitB
        )
        ColorPainter.paintBackground(rootView, model.backgroundColorRes)
    }
}
