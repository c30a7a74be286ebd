/*
 * Drives a settings row with an inline text editor that opens and closes under it, keeping the
 * view in step with a SettingsEditModel. Typed text goes to the model as dirty text. Saving, from
 * the icon or a keyboard action, asks the model's save callback for a verdict before closing with
 * a commit. Cancel and collapse revert the edit and rewrite the field. The editorOpen field and
 * model.toggled are written together, so onPopulateView can match a model against the shown state.
 */
package com.syrino.android.features.settings.components

import android.view.View
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSettingsEditBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SettingsEditComponent(model: SettingsEditModel) : BaseComponent<SettingsEditComponent, SettingsEditModel>(model) {

    private val bindingDelegate = AutoComponentViewBinding(this) { ComponentSettingsEditBinding.bind(it) }

    /**
     * Shows whether the editor is open in this view. onPopulateView compares it with model.toggled
     * to decide whether to open or close.
     */
    var editorOpen = false
    /**
     * Set only around the setText call in closeEditor, so restoring the saved text is not reported
     * to the model as typing.
     */
    internal var suppressTextWatcher = false

//// LIFECYCLE

    override fun getLayoutResource() = R.layout.component_settings_edit

    override fun onInitializeLayout(view: View) {
        detachRootViewClickListener()

        binding.root.setOnClickListener {
            // The whole row acts as the toggle. Collapsing from here discards edits, just as the
            // cancel icon does.
            if (editorOpen) closeEditor(false) else openEditor()
        }
        binding.inputEdit.addAfterTextChangedWatcher { text ->
            if (!suppressTextWatcher) {
                model.signalTextChanged(text.toString())
            }
        }
        binding.inputEdit.setOnEditorActionListener { _, _, _ ->
            model.signalEditSave { saved -> if (saved) closeEditor(true) }
            true
        }
        binding.iconSave.setOnClickListener {
            model.signalEditSave { saved -> if (saved) closeEditor(true) }
        }
        binding.iconCancel.setOnClickListener { closeEditor(false) }
    }

    override fun onPopulateView() {
        binding.title.setText(model.title)
        binding.inputEdit.setHint(model.editorHint)

        // A model whose toggled flag differs from the editor shown, e.g. a restored or recycled
        // row, opens or closes the editor to match.
        if (model.toggled && !editorOpen) { // EXPAND
            openEditor()
        } else if (!model.toggled && editorOpen) { // COLLAPSE
            closeEditor(false)
        }
    }

    override fun onRenderLayout() {
        ColorPainter.paint(binding.toggleIcon, ifDarkLight(R.color.tone_grey_500, R.color.toggle_icon_semantic))

        // A limit of 0 or below leaves the field's maximum length untouched.
        if (model.hasEditorLimit) {
            binding.inputEdit.setMaxLength(model.editorLimit)
        }

        ColorPainter.paint(binding.iconCancel, ifDarkLight(R.color.alert_red, R.color.semantic_fallback))
        ColorPainter.paint(binding.iconSave, ifDarkLight(R.color.edit_save_icon, R.color.semantic_fallback))
    }

    /**
     * While the component is busy, the spinner takes the place of the save, cancel and toggle
     * icons.
     */
    override fun onShowSpinner(show: Boolean) {
        binding.apply {
            iconCancel.visible(!show)
            iconSave.visible(!show)
            toggleIcon.visible(!show)
            spinner.visible(show)
        }
    }

//// EVENTS

    fun openEditor() {
        editorOpen = true
        model.toggled = true

        binding.editorDivider.visible(true)
        binding.editorLayout.visible(true)

        binding.inputEdit.setText(model.inputText, TextView.BufferType.EDITABLE)

        binding.inputEdit.forceFocus(true)

        binding.toggleIcon.setImageResource(R.drawable.ic_chevron_open)
    }

    fun closeEditor(saveChanges: Boolean) {
        editorOpen = false
        model.toggled = false

        binding.editorDivider.visible(false)
        binding.editorLayout.visible(false)

        // Saving copies dirtyText into inputText. Cancelling copies inputText back into dirtyText
        // and rewrites the field. For example, saved "abc" with typed "abcd" leaves "abc" in both
        // the model and the field.
        if (saveChanges) {
            model.commitDirtyText()
        } else {
            model.revertDirtyText()

            val inputText = model.inputText
            suppressTextWatcher = true
            binding.inputEdit.setText(inputText, TextView.BufferType.EDITABLE)
            suppressTextWatcher = false
        }

        binding.inputEdit.forceClearFocus(true)

        binding.toggleIcon.setImageResource(R.drawable.ic_chevron_forward)
    }

//// SPECIAL ACCESSORS

    internal val binding: ComponentSettingsEditBinding by bindingDelegate
}
