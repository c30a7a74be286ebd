/*
 * Shows three RSVP buttons (yes, maybe, no) and reports which one the user tapped.
 * onInitializeLayout gives every button the plain outline style and wires its click to the
 * listener. The listener is read at click time, so setOnRsvpClickListener can be called after
 * layout. onPopulateView then restyles each button from the EventRSVPModel's saved response and
 * dim flag through buttonStyleFor.
 */
package com.syrino.android.features.feed.components.events

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.databinding.ComponentEventRsvpBinding
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class EventRSVPComponent(model: EventRSVPModel): BaseComponent<EventRSVPComponent, EventRSVPModel>(model)
{
    private val binding by AutoComponentViewBinding(this) { ComponentEventRsvpBinding.bind(rootView) }

    private var onRsvpClickListener: MNBiConsumer<EventRSVPComponent, RsvpResponse>? = null

    override fun getLayoutResource() = R.layout.component_event_rsvp
    override fun onRenderLayout() {}

    override fun onInitializeLayout(view: View)
    {
        binding.apply {
            rsvpYesButton.setButtonFromStyle(ButtonStyle.OUTLINE_G4)
            rsvpYesButton.setSize(1)
            rsvpYesButton.setOnClickListener { onRsvpClickListener?.accept(this@EventRSVPComponent, RsvpResponse.YES) }
            rsvpMaybeButton.setButtonFromStyle(ButtonStyle.OUTLINE_G4)
            rsvpMaybeButton.setSize(1)
            rsvpMaybeButton.setOnClickListener { onRsvpClickListener?.accept(this@EventRSVPComponent, RsvpResponse.MAYBE) }
            rsvpNoButton.setButtonFromStyle(ButtonStyle.OUTLINE_G4)
            rsvpNoButton.setSize(1)
            rsvpNoButton.setOnClickListener { onRsvpClickListener?.accept(this@EventRSVPComponent, RsvpResponse.NO) }
        }
    }

    override fun onPopulateView()
    {
        binding.apply {
            rsvpYesButton.setButtonFromStyle(buttonStyleFor(RsvpResponse.YES))
            rsvpMaybeButton.setButtonFromStyle(buttonStyleFor(RsvpResponse.MAYBE))
            rsvpNoButton.setButtonFromStyle(buttonStyleFor(RsvpResponse.NO))
        }
    }

    /**
     * Returns the component itself so the call can be chained.
     */
    fun setOnRsvpClickListener(listener: MNBiConsumer<EventRSVPComponent, RsvpResponse>): EventRSVPComponent =
        apply { onRsvpClickListener = listener }

    /**
     * Uses a fill style for the saved response and an outline style otherwise, switching to the
     * level-5 variant for YES and MAYBE when the model asks for dimming. Example: with MAYBE saved
     * and dimming on, MAYBE gets FILL_GREY_5, YES gets OUTLINE_G5 and NO gets OUTLINE_G4, because
     * NO is never dimmed.
     */
    private fun buttonStyleFor(response: RsvpResponse): ButtonStyle
    {
        val isSelectedButton = response == model.savedResponse
        val shouldDimButton = response.isEqualAny(RsvpResponse.YES, RsvpResponse.MAYBE) && model.shouldDimGoingMaybeOptions

        return if (isSelectedButton)
        {
            if (shouldDimButton) ButtonStyle.FILL_GREY_5 else ButtonStyle.FILL_GREY_4
        }
        else
        {
            if (shouldDimButton) ButtonStyle.OUTLINE_G5 else ButtonStyle.OUTLINE_G4
        }
    }
}
