/*
 * Renders a reply row in a comment thread: an avatar, the reply text and an indentation bar for
 * nested replies. onRenderLayout colors the indentation and text from the model's ContrastStyle,
 * and picks the text background from its depth. onPopulateView loads the avatar, sets the text and
 * shows the indentation bar only for depths other than 0. All values come from a
 * CommentReplyModel.
 */
package com.syrino.android.features.detail.comments.components

import android.view.View

import com.syrino.android.R
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.databinding.ComponentCommentReplyBinding
import com.syrino.android.extensions.iff
import com.syrino.android.extensions.load
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.setBackgroundColorRes
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class CommentReplyComponent
    constructor(model: CommentReplyModel)
    :
        BaseComponent<CommentReplyComponent, CommentReplyModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_comment_reply

    val b by AutoComponentViewBinding(this) { ComponentCommentReplyBinding.bind(rootView) }

    override fun onInitializeLayout(view: View) {
    }

    override fun onRenderLayout() {
        // In every style the text background depends only on depth. Depth 0 gets MN_Content_Div.
        // Deeper replies get a gray: MN_Gray5_d30 for DARK and THEME, MN_Gray7_d30 for the rest.
        when (model.style) {
            ContrastStyle.DARK -> {
                b.indentation.setBackgroundColorRes(ifDarkLight(R.color.MN_GrayTransparent, R.color.MN_Void_Transparent))
                b.replyText.setTextColorRes(ifDarkLight(R.color.MN_Gray3, R.color.MN_Void_Transparent))
                b.replyText.paintBackground(iff(model.depth == 0, R.color.MN_Content_Div, R.color.MN_Gray5_d30))
            }
            ContrastStyle.THEME -> {
                // THEME draws the indentation bar in a half-transparent version of the button text
                // color and the reply text in the full color.
                b.indentation.setBackgroundColor(themeContext.textOnButtonColor.toHalfTransparent())
                b.replyText.setTextColor(themeContext.textOnButtonColor)
                b.replyText.paintBackground(iff(model.depth == 0, R.color.MN_Content_Div, R.color.MN_Gray5_d30))
            }
            else -> {
                b.indentation.setBackgroundColorRes(ifDarkLight(R.color.MN_Gray2, R.color.MN_Void_Transparent))
                b.replyText.setTextColorRes(ifDarkLight(R.color.MN_Cream, R.color.MN_Void_Transparent))
                b.replyText.paintBackground(iff(model.depth == 0, R.color.MN_Content_Div, R.color.MN_Gray7_d30))
            }
        }
    }

    override fun onPopulateView() {
        b.replyAvatar.load(model.avatarUrl)
        b.replyText.setText(model.text)

        // Depth 0 is a top-level reply with no indentation bar. Any other value, negatives
        // included, shows the bar.
        when (model.depth) {
            0 -> b.indentation.visible(false)
            else -> b.indentation.visible(true)
        }
    }
}
