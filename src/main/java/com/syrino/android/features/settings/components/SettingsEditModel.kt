/*
 * Holds the state of an editable settings row: a saved inputText, a dirtyText that follows typing,
 * and the toggled flag that the component mirrors. Save and text-change events go out through the
 * optional callbacks. Commit and revert copy one text onto the other.
 */
package com.syrino.android.features.settings.components

import androidx.annotation.StringRes
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SettingsEditModel : BaseComponentModel<SettingsEditModel>() {

    var title: MNString = MNString.EMPTY
    /**
     * Copied from title only once, at construction, while title is still EMPTY. Later changes to
     * title do not update the hint.
     */
    var editorHint: MNString = title
    var editorLimit = 0

    var inputText = "" // This is the "saved" version of the text
    var dirtyText = ""; private set

    var toggled = false

    var onTextChanged: MNConsumer<SettingsEditModel>? = null
    var onEditSave: MNBiConsumer<SettingsEditModel, MNConsumer<Boolean>>? = null

    val hasEditorLimit get() = editorLimit > 0
    /**
     * True while the typed text differs from the saved text. Both commitDirtyText and
     * revertDirtyText make it false.
     */
    val isTextDirty get() = inputText != dirtyText

    fun commitDirtyText() {
        inputText = dirtyText
    }

    fun revertDirtyText() {
        dirtyText = inputText
    }

    fun setEditorHint(@StringRes hintResId: Int) {
        editorHint = MNString.fromStringRes(hintResId)
    }

    fun setTitle(@StringRes titleId: Int) {
        title = MNString.fromStringRes(titleId)
    }

    fun signalEditSave(onSaveResult: MNConsumer<Boolean>) {
        MNCallback.safeInvoke(onEditSave, this, onSaveResult)
    }

    fun signalTextChanged(text: String) {
        dirtyText = text

        MNCallback.safeInvoke(onTextChanged, this)
    }
}
