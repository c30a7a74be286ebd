package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Ties check boxes together. In single selection mode (0) checking one box unchecks the others,
 * as radio buttons do; in multiple selection mode (1) each box toggles on its own. The group takes
 * over each box's check-changed listener and tells its handlers after every change.
 */
class CheckboxGroup @JvmOverloads constructor(
    checkboxes: List<BaseComponent<CheckBoxComponent, CheckBoxModel>> = emptyList(),
    private var selectionMode: Int = 1,
    /**
     * When set, a tap on the only checked box of a single selection group leaves it checked.
     */
    private val requiresSelection: Boolean = true
) {
    enum class CheckStyle { SINGLE, MULTIPLE }

    @JvmOverloads
    constructor(style: CheckStyle, requiresSelection: Boolean = style == CheckStyle.SINGLE) :
        this(emptyList(), if (style == CheckStyle.SINGLE) 0 else 1, requiresSelection)

    private val checkboxes = ArrayList<CheckBoxComponent>()
    private val selectionChangedHandlers = ArrayList<MNConsumer<CheckboxGroup>>()

    init {
        // Each box is cast, so a BaseComponent of another class throws ClassCastException here.
        checkboxes.forEach { add(it as CheckBoxComponent) }
    }

    val allCheckboxes: List<CheckBoxComponent>
        get() = checkboxes

    val size: Int
        get() = checkboxes.size

    /**
     * The data tag of the first checked box, or null when none is checked.
     */
    val activeRadioBoxDataTag: Any?
        get() = getSelectedCheckbox()?.model?.dataTag

    fun add(checkbox: CheckBoxComponent): CheckboxGroup {
        // Nothing stops the same box being added twice; it is then listed twice.
        checkboxes.add(checkbox)
        checkbox.model.setOnCheckChangedListener { onCheckboxTapped(checkbox) }
        return this
    }

    fun hasSelection(): Boolean = checkboxes.any { it.model.isChecked }

    fun getSelectedCheckbox(): CheckBoxComponent? = checkboxes.firstOrNull { it.model.isChecked }

    /**
     * Only 0 means single selection; any other value behaves as multiple.
     */
    fun setSelectionMode(mode: Int): CheckboxGroup {
        selectionMode = mode
        return this
    }

    /**
     * Checks the box at [index] without telling the handlers; in single selection mode the other
     * boxes are unchecked. An index outside the group changes nothing.
     */
    fun toggleIndex(index: Int): CheckboxGroup {
        val checkbox = checkboxes.getOrNull(index) ?: return this
        if (selectionMode == 0) uncheckAllBut(checkbox)
        checkbox.model.toggleChecked(true).markDirty()
        return this
    }

    fun setToggleHandler(handler: MNConsumer<CheckboxGroup>): CheckboxGroup {
        // Also drops the handlers added through addOnSelectionChangedListener.
        selectionChangedHandlers.clear()
        selectionChangedHandlers.add(handler)
        return this
    }

    fun setToggleHandler(handler: () -> Unit): CheckboxGroup = setToggleHandler(MNConsumer { handler() })

    fun addOnSelectionChangedListener(handler: MNConsumer<CheckboxGroup>): CheckboxGroup {
        selectionChangedHandlers.add(handler)
        return this
    }

    /**
     * Applies the tap itself and answers false, so the box does not toggle a second time; the
     * handlers then see the new state.
     */
    private fun onCheckboxTapped(checkbox: CheckBoxComponent): Boolean {
        val model = checkbox.model
        if (selectionMode == 0) {
            // Tapping the only checked box returns before the handlers run, so they hear nothing.
            if (model.isChecked && requiresSelection) return false
            // Other boxes are unchecked only when this box is about to become checked.
            if (!model.isChecked) uncheckAllBut(checkbox)
        }
        model.toggleChecked(!model.isChecked).markDirty()

        // Iterates a copy, so a handler may add or replace handlers without a
        // ConcurrentModificationException.
        selectionChangedHandlers.toList().forEach { it.accept(this) }
        return false
    }

    private fun uncheckAllBut(checkbox: CheckBoxComponent) {
        // Compared by identity, so a different box that is equal to this one is still unchecked.
        checkboxes.filter { it !== checkbox && it.model.isChecked }
            .forEach { it.model.toggleChecked(false).markDirty() }
    }
}
