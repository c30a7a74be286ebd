/*
 * Renders a "load more" row in a comment list, driven by a CommentPagerModel's depth, contrast
 * style, direction and count. onRenderLayout positions the row and colors the label, badge,
 * background and spinner. onPopulateView fills the label and count badge. onShowSpinner swaps
 * label and badge for a spinner while a load is busy. Every view is reached through the binding b,
 * bound from rootView.
 */
package com.syrino.android.features.detail.comments.components

import android.view.View
import android.widget.RelativeLayout

import com.syrino.android.R
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.databinding.ComponentCommentPagerBinding
import com.syrino.android.extensions.addRelativeLayoutRule
import com.syrino.android.extensions.hidden
import com.syrino.android.extensions.iff
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.removeRelativeLayoutRule
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.SpinnerView

class CommentPagerComponent
    constructor(model: CommentPagerModel)
    :
        BaseComponent<CommentPagerComponent, CommentPagerModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_comment_pager

    // Views are reached through b, which AutoComponentViewBinding builds by binding
    // ComponentCommentPagerBinding to this component's rootView.
    val b by AutoComponentViewBinding(this) { ComponentCommentPagerBinding.bind(rootView) }

    override fun onInitializeLayout(view: View) {
    }

    override fun onRenderLayout() {
        // Depth 0 centers the row horizontally with MN_33 margins. Any other depth removes the
        // centering rule and uses MN_84 margins. The rule is removed explicitly because layout
        // params persist, so a view rendered earlier at depth 0 would otherwise stay centered.
        if (model.depth == 0) {
            b.pagerLayout.addRelativeLayoutRule(RelativeLayout.CENTER_HORIZONTAL)
            b.pagerLayout.setMarginsRes(R.dimen.MN_33)
        } else {
            b.pagerLayout.removeRelativeLayoutRule(RelativeLayout.CENTER_HORIZONTAL)
            b.pagerLayout.setMarginsRes(R.dimen.MN_84)
        }

        // Each branch sets text, badge, background and spinner colors together, so switching style
        // overwrites all four. DARK uses a light spinner. The else branch, which covers LIGHT and
        // any other style, uses a dark spinner.
        when (model.style) {
            ContrastStyle.DARK -> {
                b.pagerText.setTextColorRes(ifDarkLight(R.color.MN_Gray3, R.color.MN_Void_Transparent))
                b.pagerBadge.setTextColorRes(ifDarkLight(R.color.MN_White, R.color.MN_Void_Transparent))
                b.pagerLayout.paintBackground(ifDarkLight(R.color.MN_Gray1_d0, R.color.MN_Void_Transparent))
                b.pagerBadge.paintBackground(ifDarkLight(R.color.MN_Gray3, R.color.MN_Void_Transparent))
                b.pagerSpinner.setColor(SpinnerView.Color.LIGHT)
            }
            // THEME derives its colors from themeContext's button text color. The row background
            // is a light-transparency version of that color, and the badge is filled with it.
            // Badge text and spinner flip on isButtonColorLight so they contrast: a light button
            // color gives MN_Gray3 badge text and a dark spinner.
            ContrastStyle.THEME -> {
                b.pagerText.setTextColor(themeContext.textOnButtonColor)
                b.pagerBadge.setTextColorRes(if (!themeContext.isButtonColorLight) R.color.MN_Gray1 else R.color.MN_Gray3)
                b.pagerLayout.paintBackground(themeContext.textOnButtonColor.toLightBackgroundTransparency())
                b.pagerBadge.paintBackground(themeContext.textOnButtonColor)
                b.pagerSpinner.setColor(if (themeContext.isButtonColorLight) SpinnerView.Color.DARK else SpinnerView.Color.LIGHT)
            }
            else -> {
                b.pagerText.setTextColorRes(ifDarkLight(R.color.MN_Cream, R.color.MN_Void_Transparent))
                b.pagerBadge.setTextColorRes(ifDarkLight(R.color.MN_Gray3, R.color.MN_Void_Transparent))
                b.pagerLayout.paintBackground(ifDarkLight(R.color.MN_Gray1_d6, R.color.MN_Void_Transparent))
                b.pagerBadge.paintBackground(ifDarkLight(R.color.MN_White, R.color.MN_Void_Transparent))
                b.pagerSpinner.setColor(SpinnerView.Color.DARK)
            }
        }
    }

    override fun onPopulateView() {
        b.pagerText.setText(
            when (model.depth) {
                // A direction of 1 picks the bottom load-more string, and any other value picks
                // the top one. Depths other than 0 use the nested variants of both strings.
                0 -> iff(model.direction == 1, R.string.detail_group_button_load_more_bottom_text, R.string.detail_group_button_load_more_top_text)
                else -> iff(model.direction == 1, R.string.detail_group_button_load_more_bottom_nested_text, R.string.detail_group_button_load_more_top_nested_text)
            }
        )

        // The badge shows the model's friendlyCount exactly as given; no formatting happens here.
        b.pagerBadge.setText(model.friendlyCount)
    }

    // While busy, the spinner replaces both label and badge. Passing false hides the spinner and
    // shows them again, so this one call toggles both ways.
    override fun onShowSpinner(busy: Boolean) {
        b.pagerSpinner.visible(busy)
        b.pagerBadge.hidden(busy)
        b.pagerText.hidden(busy)
    }
}
