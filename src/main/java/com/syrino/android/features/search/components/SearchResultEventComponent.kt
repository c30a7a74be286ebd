/*
 * Renders a search result for an event: type and live badges, a space badge, a formatted start
 * time, the title, a link line with an icon, and either a thumbnail or the eventDordaDor view. The
 * icon is loaded from an external URL or set from an internal resource. The thumbnail falls back
 * from the image thumbnail to the header image. Taps go to a ClickActionHandler built with this
 * component and 3.
 */
package com.syrino.android.features.search.components

import android.view.View
import app.search.bindings.ClickActionHandler
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultEventBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.formatSmartDateTimeShort
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.load
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.search.models.SearchResultEventModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchResultEventComponent(model: SearchResultEventModel) :
    BaseComponent<SearchResultEventComponent, SearchResultEventModel>(model) {
    private val binding: ComponentSearchResultEventBinding by AutoComponentViewBinding(this) {
        ComponentSearchResultEventBinding.bind(rootView)
    }

    override fun getLayoutResource(): Int = R.layout.component_search_result_event

    override fun onInitializeLayout(view: View) {
        rootView.setOnClickListener(ClickActionHandler(this, 3))
    }

    override fun onPopulateView() {

        val tagTypeData = model.tagTypeData

        binding.resultTypeBadge.toggleVisibilityWithAction(!tagTypeData.name.isBlank(), {
            it.setTitle(tagTypeData.name)
        })

        val event = model.event

        // The live badge has no content to fill, so only its visibility changes.
        binding.liveBadge.toggleVisibilityWithAction(event.isLive, {})

        val spaceNameBadge = binding.spaceNameBadge
        spaceNameBadge.toggleVisibilityWithAction((event.spaceTag.name.isNotBlank() && !event.spaceTag.isNetworkType()), {
            it.setTitle(event.spaceTag.name.get(viewContext))
        })
        spaceNameBadge.setRightBorderColor(event.spaceTag.theme.headerColor)

        // The start time is formatted with viewContext and false and resolved with get(this). HTML
        // is then stripped from it, as it is from the title.
        binding.header.text = HtmlUtil.stripHtml(event.eventStart.formatSmartDateTimeShort(viewContext, false).get(this))
        binding.body.text = HtmlUtil.stripHtml(event.title)

        binding.supportText.text = event.eventLinkName.get(this)

        // For an external event type, the icon is loaded from its URL and any color filter is
        // cleared, so the loaded image is drawn without a tint.
        if(event.hasExternalEventCustomType) {
            binding.supportIcon.load(event.externalEventLinkIcon)
            binding.supportIcon.clearColorFilter()
        } else {
            binding.supportIcon.setImageResource(event.internalEventIcon)
            // An internal icon is tinted only when the event asks for it. Otherwise the filter is
            // cleared, so a tint set earlier on this view does not remain.
            if(event.shouldPaintEventTypeIcon) {
                ColorPainter.paint(binding.supportIcon, ifDarkLight(R.color.tone_grey_600, R.color.semantic_fallback))
            } else {
                binding.supportIcon.clearColorFilter()
            }
        }

        // The image thumbnail takes priority over the header image, and with neither the URL is
        // empty. For example, hasImageThumbnail false and hasHeader true gives headerImageUrl.
        val imageUrl = when {
            event.hasImageThumbnail -> event.imageThumbnail
            event.hasHeader -> event.headerImageUrl
            else -> String.empty()
        }

        binding.eventThumbnail.toggleVisibilityWithAction(imageUrl.isNotBlank(), {
            it.load(imageUrl)
        })

        // This is the exact inverse of the thumbnail condition, so only one of the two fills the
        // image slot. The eventDordaDor model is built with true.
        binding.eventDordaDor.toggleVisibilityWithAction(imageUrl.isBlank(), {
            it.populateFromModel(event.getDordaDorModel(true))
        })
    }

    override fun onRenderLayout() {}
}
