/*
 * Holds the event for a mini event card, which is Event.EMPTY until setEvent supplies one, and
 * gives the checklist base its spinner and unselected checkbox colors.
 */
package com.syrino.android.features.content.shared

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.Event
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.talrinor.components.checklistitem.ChecklistItemModel
import com.syrino.android.ui.views.SpinnerView

class MiniEventCardModel : ChecklistItemModel<MiniEventCardModel>() {
    var event: Event = Event.EMPTY
        private set

    override val spinnerColor: SpinnerView.Color
        get() = SpinnerView.Color.DARK
    override val checkBoxUnselectedColor: MNColor
        get() = ifDarkLight(MNColor.grey_4, MNColor.semantic_placeholder)

    /**
     * Returns the model so it can be chained, as MiniEventCardComponent.create does.
     */
    fun setEvent(event: Event): MiniEventCardModel {
        this.event = event
        return this
    }
}
