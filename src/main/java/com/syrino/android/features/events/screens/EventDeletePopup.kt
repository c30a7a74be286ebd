/*
 * Builds a confirmation popup for deleting an event. The factory stores an EventCard in the
 * fragment arguments, and onSetupComponents then adds a title, a description, a bullet list and a
 * delete button, in that order. The title and description use Zoom wording only for non-recurring
 * Zoom events, while the bullets branch on recurrence first. The delete button does not delete
 * anything here; it opens EventMessageAllPopup, built for deletion, with the same card.
 */
package com.syrino.android.features.events.screens

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.Event
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.components.BulletTextComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable
import java.util.LinkedHashMap

class EventDeletePopup : FullComponentFragment(), DisableSpaceContext {
    companion object {
        /**
         * Reuses the fragment's existing arguments bundle if there is one. Each map entry is cast
         * to Serializable, so an EventCard that is not Serializable throws ClassCastException
         * here.
         */
        fun create(card: EventCard): EventDeletePopup {
            val popup = EventDeletePopup()
            val arguments = popup.arguments ?: Bundle()
            val map = LinkedHashMap<String, Any>()
            map["card"] = card
            for ((key, value) in map) {
                arguments.putSerializable(key, value as Serializable)
            }
            popup.arguments = arguments
            return popup
        }
    }

    /**
     * Lazy, so it is read on first use during setup. requireArguments throws if no bundle was set.
     * The "card" key must match the one written in create.
     */
    internal val card by lazy { requireArguments().getSerializable("card") as EventCard }
    private val event: Event by lazy { card.event }

    /**
     * Built when the fragment is constructed; its title text is set later, in addTitleComponent.
     */
    private val titleModel = TitleModel
        .createFor(this)
        .setCornerStyle(1)
        .setColorStyle(TitleColorStyle.DEFAULT_LIGHT)

    override fun onSetupComponents() {
        addTitleComponent()
        addDescription()
        addBullets()
        addFooter()
    }

    private fun addTitleComponent() {
        // For example, a recurring Zoom event gets the calendar-event title, not the Zoom one.
        val title = if(event.isZoomType && !event.isRecurring) {
            resolveString(R.string.popup_title_delete_zoom_meeting)
        } else {
            resolveString(R.string.popup_title_delete_calendar_event)
        }
        titleModel.setTitle(title)
        TitleComponent(titleModel)
            .attachToFragment(this)
    }

    private fun addDescription() {
        // Uses the same condition as the title, so the title and description always agree.
        val description	= if(event.isZoomType && !event.isRecurring) {
            resolveString(R.string.popup_text_are_you_sure_delete_zoom)
        } else {
            resolveString(R.string.popup_text_are_you_sure_delete_event)
        }

        addBodyComponent(
            TextComponent
                .create(description, TextStyle.TEXT_STYLE_4_GREY_4_REGULAR)
                .withTopMarginRes(R.dimen.padding_16)
                .withHorizontalMarginsRes(R.dimen.padding_32)
                .withBottomMarginRes(R.dimen.padding_24)
        )
    }

    private fun addBullets() {
        val list = mutableListOf<String>()

        // The recurring Zoom case must be checked before the plain recurring case, or it would be
        // swallowed by it. Every non-recurring event, Zoom or not, falls through to the recording
        // bullets.
        if(event.isRecurring && event.isZoomType) {
            list.apply {
                add(resolveString(R.string.event_edit_bullet_all_future))
                add(
                    resolveString(
                        R.string.all_recurring_meeting_replays_from_this_meeting,
                        event.getZoomSubtype(true)
                    )
                )
                add(resolveString(R.string.all_associated_chat_media))
            }
        } else if(event.isRecurring) {
            list.apply {
                add(resolveString(R.string.event_edit_bullet_all_future))
                add(resolveString(R.string.all_associated_chat_media))
            }
        } else {
            list.apply {
                // Here getZoomSubtype is called without the true argument used in the recurring
                // Zoom branch.
                add(resolveString(R.string.event_name_recording, event.getZoomSubtype()))
                add(
                    resolveString(
                        R.string.all_recording_replays_from_this_meeting,
                        event.spaceTag.name
                    )
                )
            }
        }

        list.forEach { text ->
            if(text.isNotBlank()){
                val bullet = BulletTextComponent
                    .createTextBullet(text, 4)
                    .withHorizontalMarginsRes(R.dimen.padding_32)

                addBodyComponent(bullet)
            }
        }
    }

    private fun addFooter() {
        // The button is themed with the event's spaceTag. A click only shows the follow-up popup.
        val delete = LegacyButtonComponent(
            LegacyButtonModel()
                .setTitle(R.string.delete)
                .setThemeContext(card.event.spaceTag)
                .setOnClickHandler { EventMessageAllPopup.createForDelete(card).show() }
        ).setStyle(ButtonStyle.FILL_SPACE)
            .withHorizontalMarginsRes(R.dimen.padding_32)
            .withBottomMarginRes(R.dimen.padding_40)

        addFooterComponent(delete)
    }

    override fun isPopupNavigation() = true
}
