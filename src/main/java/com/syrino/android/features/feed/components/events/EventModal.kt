/*
 * Shows an event card's details as a popup. show() packs the card and three display flags into a
 * fresh fragment's arguments bundle and opens it; the lazy properties unpack them when
 * onSetupComponents first touches them. The title is always the event's title; a header image is
 * optional, and a single text component holds the body.
 */
package com.syrino.android.features.feed.components.events

import android.os.Bundle

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.ImageModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

import java.io.Serializable

/**
 * A popup with an event's details: its header image when [showHeader] is set, then either the
 * description (as HTML when parseAsHtml is set) or, for [EventTab.RECURRENCE], how it repeats.
 */
class EventModal : FullComponentFragment(), DisableSpaceContext {

    /**
     * Lazy, so the bundle is read only on first use in onSetupComponents, after show() has stored
     * it; requireArguments throws if the fragment has no arguments.
     */
    private val card: EventCard by lazy { requireArguments().getSerializable(CARD) as EventCard }
    private val parseAsHtml: Boolean by lazy { requireArguments().getBoolean(PARSE_AS_HTML) }
    /**
     * The cast holds because show() always stores an EventTab here, DETAILS when the caller passes
     * none.
     */
    private val eventTab: EventTab by lazy { requireArguments().getSerializable(EVENT_TAB) as EventTab }
    private val showHeader: Boolean by lazy { requireArguments().getBoolean(SHOW_HEADER) }

    private val titleComponent = TitleComponent(TitleModel())
    private val headerImage = ImageComponent(ImageModel())
    private val bodyText = TextComponent(TextModel())

    override fun isPopupNavigation() = true

    override fun onSetupComponents() {
        val event = card.event
        titleComponent.model.configureFor(this)
            .setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
            .setTitle(MNString.fromString(event.title))
        titleComponent.attachToFragment(this)

        // Both conditions are needed: the caller's request and an image on the event; otherwise
        // the body text comes first.
        if (showHeader && event.hasHeader) {
            headerImage.model.setImageUrl(event.headerImageUrl)
            addBodyComponent(headerImage)
        }

        bodyText.withDefaultHorizontalMargins().model.setStyle(TextStyle.TEXT_STYLE_4_GREY_2_REGULAR)
        // Branch order sets priority. For example, show(card, parseAsHtml = true, eventTab =
        // RECURRENCE) shows recurrenceRuleText as plain text, and the HTML flag is ignored.
        when {
            eventTab == EventTab.RECURRENCE -> bodyText.model.setText(event.recurrenceRuleText)
            parseAsHtml -> bodyText.model.setTextAsHtml(card.postText)
            else -> bodyText.model.setText(card.post.simpleText)
        }
        addBodyComponent(bodyText)
    }

    companion object {
        private const val CARD = "card"
        private const val PARSE_AS_HTML = "parse_as_html"
        private const val EVENT_TAB = "event_tab"
        private const val SHOW_HEADER = "show_header"

        @JvmStatic
        @JvmOverloads
        fun show(
            eventCardModel: EventCard,
            parseAsHtml: Boolean,
            eventTab: EventTab = EventTab.DETAILS,
            showHeader: Boolean = false
        ) {
            val modal = EventModal()
            // A newly built fragment normally has no arguments yet, so a new Bundle is used.
            val arguments = modal.arguments ?: Bundle()
            // Every value goes in through putSerializable, the Boolean flags and the enum
            // included. Any value that is not Serializable would fail the cast with a
            // ClassCastException.
            linkedMapOf<String, Any>(
                CARD to eventCardModel,
                PARSE_AS_HTML to parseAsHtml,
                EVENT_TAB to eventTab,
                SHOW_HEADER to showHeader
            ).forEach { (key, value) -> arguments.putSerializable(key, value as Serializable) }
            // Set before show(), so the lazy properties find their keys when the popup sets up its
            // components.
            modal.arguments = arguments
            modal.show()
        }
    }
}
