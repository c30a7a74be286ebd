/*
 * Renders a poll entry in search results. onInitializeLayout wires the row click. onPopulateView
 * then shows or hides two badges, sets the stripped title, picks a poll icon by type and tints it
 * from the space theme, and shows the creator's avatar and name. Most colours come from
 * pollData.spaceTag.theme.
 */
package com.syrino.android.features.search.components

import android.view.View
import app.search.bindings.ClickActionHandler
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentSearchResultPollBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.search.models.SearchResultPollModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchResultPollComponent(model: SearchResultPollModel) : BaseComponent<SearchResultPollComponent, SearchResultPollModel>(model) {
    val binding by AutoComponentViewBinding(this) { ComponentSearchResultPollBinding.bind(rootView) }

    override fun onInitializeLayout(view: View) {
        rootView.setOnClickListener(ClickActionHandler(this, 7))
    }

    override fun onPopulateView() {
        val tagTypeData = model.tagTypeData
        // The type badge is hidden when the tag type name is blank.
        binding.resultTypeBadge.toggleVisibilityWithAction(tagTypeData.name.isNotBlank(), {
            it.setTitle(tagTypeData.name)
        })

        val pollData = model.pollData
        // The space badge needs at least one tag and a space tag that is not of network type. A
        // poll with no tags keeps the badge hidden even when its space tag has a name.
        binding.spaceNameBadge.toggleVisibilityWithAction(pollData.tags.isNotEmpty() && !pollData.spaceTag.isNetworkType(), {
            it.setTitle(pollData.spaceTag.name.get(viewContext))
        })

        // The border colour is set whether or not the badge ended up visible.
        binding.spaceNameBadge.setRightBorderColor(pollData.spaceTag.theme.headerColor)

        binding.body.text = HtmlUtil.stripHtml(pollData.title)
        // An unknown poll type falls back to the percentage icon. For example, "grid" gives
        // ic_poll_percentage, the same icon as "percentage".
        binding.pollImage.setImageResource(
            when (pollData.pollType) {
                "list" -> R.drawable.ic_poll_list
                "continuous" -> R.drawable.ic_poll_continuous
                "percentage" -> R.drawable.ic_poll_percentage
                else -> R.drawable.ic_poll_percentage
            }
        )

        // On a light button colour, the icon takes the theme's text-on-button colour. Otherwise it
        // takes grey_7 or semantic_placeholder, chosen by ifDarkLight.
        ColorPainter.paintColor(
            binding.pollImage,
            if (pollData.spaceTag.theme.isButtonColorLight) {
                pollData.spaceTag.theme.textOnButtonColor
            } else {
                ifDarkLight(MNColor.grey_7, MNColor.semantic_placeholder)
            }
        )

        // Always shown; the tinted icon sits on the space theme's button colour.
        binding.pollImage.toggleVisibilityWithAction(true, {
            it.setBackgroundColor(pollData.spaceTag.theme.buttonColor)
        })

        // The creator's avatar and HTML-stripped full name fill the attribution line.
        binding.attributionAvatar.setAvatarUrl(pollData.creator.avatarUrl)
        binding.supportText.text = HtmlUtil.stripHtml(pollData.creator.fullName)
    }

    override fun getLayoutResource(): Int = R.layout.component_search_result_poll

    override fun onRenderLayout() {}
}
