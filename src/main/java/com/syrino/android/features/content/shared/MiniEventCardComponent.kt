/*
 * Shows an event as a small card inside a checklist row, and the ChecklistItemComponent base
 * handles the checkbox part through checklistBinding. onRenderLayout paints the card background by
 * theme. onPopulateView first lets the base class fill the checklist part. It then fills the event
 * image, date and title from the model's event and applies the model's strikethrough and alpha to
 * each of them.
 */
package com.syrino.android.features.content.shared

import com.syrino.android.R
import com.syrino.android.data.models.Event
import com.syrino.android.databinding.ComponentChecklistItemBinding
import com.syrino.android.databinding.ComponentMiniEventCardBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.formatSmartDateTimeShort
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.talrinor.components.checklistitem.ChecklistItemComponent
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import kotlin.jvm.JvmStatic

class MiniEventCardComponent(model: MiniEventCardModel) :
    ChecklistItemComponent<MiniEventCardComponent, MiniEventCardModel>(model) {

    companion object {
        /**
         * Lets Java code call create directly on the class, and builds the model with the event
         * already set.
         */
        @JvmStatic
        fun create(event: Event) = MiniEventCardComponent(MiniEventCardModel().setEvent(event))
    }

    private val binding by AutoComponentViewBinding(this) { ComponentMiniEventCardBinding.bind(rootView) }

    override val checklistBinding: ComponentChecklistItemBinding
        get() = binding.checkboxLayout

    override fun onRenderLayout() {
        ColorPainter.paintBackground(binding.eventCard, ifDarkLight(R.color.grey_2, R.color.transparent))
    }

    override fun onPopulateView() {
        // The base populate runs first, so the checklist part is set before the event fields.
        super.onPopulateView()

        binding.dordaDor.apply {
            populateFromModel(model.event.getDordaDorModel(false))
            alpha = model.alphaFactor
        }

        binding.eventDate.apply {
            // The time zone is shown only when the event asks for it, and the date color also
            // comes from the event.
            setText(model.event.eventStart.formatSmartDateTimeShort(
                context,
                model.event.shouldShowTimezone()
            ))
            setTextColor(model.event.eventDateDisplayColor)
            toggleStrikethrough(model.shouldStrikethrough)
            alpha = model.alphaFactor
        }

        binding.eventTitle.apply {
            // HTML is stripped from the title, so markup shows as plain text.
            text = HtmlUtil.stripHtml(model.event.title)
            toggleStrikethrough(model.shouldStrikethrough)
            alpha = model.alphaFactor
        }
    }

    override fun getLayoutResource(): Int =
        R.layout.component_mini_event_card
}
