/*
 * Holds the state a DropdownComponent reads: style, entries, the current selection and its
 * listener, plus header, hint and error texts. The setters return the model so calls can be
 * chained. A selection is accepted only if it is already in entries, so entries must be filled
 * before selecting.
 */
package com.syrino.android.ui.components

import androidx.annotation.StringRes
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.DropdownStyle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class DropdownModel<T : Any> : BaseComponentModel<DropdownModel<T>>() {

    /**
     * The default style is one of two choices made by ifDarkLight.
     */
    var style: DropdownStyle = ifDarkLight(DropdownStyle.DARK, DropdownStyle.DEFAULT)
    var selectedItem: T? = null
        set(value) {
            // Any value not in entries is stored as null. For example, with entries [1, 2],
            // assigning 3, or assigning anything before entries are added, clears the selection.
            field = value.takeIf { it in entries }
        }
    /**
     * The component's adapter is given this same list instance.
     */
    val entries: MutableList<T> = arrayListOf()
    var selectedItemListener: MNConsumer<T>? = null

    var headerText: MNString = MNString.EMPTY
    var hintText: MNString = MNString.EMPTY
    var errorText: MNString = MNString.EMPTY

    fun hasSelectedItem() = selectedItem != null
    /**
     * An error counts only if its text is not blank; onPopulateView uses this to decide whether to
     * show the error line.
     */
    fun hasErrorText() = errorText.isNotBlank()
    fun hasHintText() = hintText.isNotBlank()

    fun setOnSelectedItemListener(listener: MNConsumer<T>): DropdownModel<T> {
        selectedItemListener = listener
        return this
    }

    fun setSelectedItemConditional(responder: MNResponder<Boolean, T>): DropdownModel<T> {
        // Selects the first entry the responder accepts; if none match, the previous selection is
        // left unchanged.
        entries.firstOrNull { responder.accept(it) }?.let { selectedItem = it }
        return this
    }

    fun clearErrorText(): DropdownModel<T> {
        errorText = MNString.EMPTY
        return this
    }

    fun clearSelectedItem(): DropdownModel<T> {
        selectedItem = null
        return this
    }

    fun setErrorText(@StringRes errorTextResId: Int): DropdownModel<T> {
        this.errorText = MNString.fromStringRes(errorTextResId)
        return this
    }

    fun setHeaderText(@StringRes headerTextResId: Int): DropdownModel<T> {
        this.headerText = MNString.fromStringRes(headerTextResId)
        return this
    }

    fun setHintText(@StringRes hintTextResId: Int): DropdownModel<T> {
        this.hintText = MNString.fromStringRes(hintTextResId)
        return this
    }

    fun setErrorText(string: String): DropdownModel<T> {
        this.errorText = MNString.fromString(string)
        return this
    }

    fun setHeaderText(string: String): DropdownModel<T> {
        this.headerText = MNString.fromString(string)
        return this
    }

    fun setHintText(string: String): DropdownModel<T> {
        this.hintText = MNString.fromString(string)
        return this
    }
}
