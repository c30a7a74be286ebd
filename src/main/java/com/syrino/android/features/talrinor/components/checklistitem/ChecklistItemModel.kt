/*
 * Base model for one checklist row that wraps a TalriNorItem and derives the checked state, fade
 * and strikethrough from it. Subclasses can override the checkbox flag and the colours.
 */
package com.syrino.android.features.talrinor.components.checklistitem

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.talrinor.models.data.TalriNorItem
import com.syrino.android.features.talrinor.models.json.data.TalriNorItemData
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.views.SpinnerView

abstract class ChecklistItemModel<T> : BaseComponentModel<ChecklistItemModel<T>>() {
    var item: TalriNorItem = TalriNorItem(TalriNorItemData())
    open var shouldShowCheckbox = false

    val checked: Boolean get() = item.completed
    /**
     * Example: a shown checkbox on a completed item gives 0.8; any other case gives 1.0, so rows
     * without a checkbox never fade.
     */
    val alphaFactor: Float get() = if (shouldShowCheckbox && checked) 0.8f else 1.0f
    open val shouldStrikethrough: Boolean get() = shouldShowCheckbox && checked

    open val checkBoxUnselectedColor: MNColor get() = ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
    open val spinnerColor = SpinnerView.Color.LIGHT

    /**
     * Sets both fields together; the checkbox defaults to shown.
     */
    fun setChecklistItem(item: TalriNorItem, shouldShowCheckbox: Boolean = true) {
        this.item = item
        this.shouldShowCheckbox = shouldShowCheckbox
    }
}
