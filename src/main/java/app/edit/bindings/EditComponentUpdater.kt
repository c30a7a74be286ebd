/*
 * Pushes edit-model state and text edits into an EditComponent's input field, with the mode chosen
 * at construction deciding the work. Modes 0 and 1 copy the model text into the field, and mode 1
 * also moves the cursor to the end. Mode 2 copies the input type, IME action, length limit and
 * enabled state. Any other mode handles a changed Editable: it swaps the hint and the floating
 * label, updates the right icon, validates and masks the text, refreshes the limit counter and
 * stores the result in the model before signalling. The component's isApplyingMask flag links the
 * masking step to the guard at the top of that path.
 */
package app.edit.bindings

import android.text.Editable
import android.text.InputFilter
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.edit.EditComponentRightIconBehavior
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.ui.utils.AnimationHelper
import com.redmadrobot.inputmask.model.CaretString
import java.io.Serializable

/**
 * mode is fixed per instance, and the argument type depends on it: an EditModel for modes 0 to 2
 * and an Editable otherwise. A mismatch throws ClassCastException at the cast.
 */
class EditComponentUpdater(val component: EditComponent, val mode: Int) : MNConsumer<Any?>,
    Serializable {
    override fun acceptThrows(t: Any?) {
        when (mode) {
            0 -> component.binding.fieldInput.setText((t as EditModel).inputText)
            1 -> {
                component.binding.fieldInput.setText((t as EditModel).inputText)
                component.binding.fieldInput.setCursorToEnd()
            }

            2 -> {
                component.binding.fieldInput.inputType = (t as EditModel).inputStyle.style
                component.binding.fieldInput.imeOptions = t.imeOptions.action
                // Filters are replaced only when a limit exists, so without one any filters
                // already on the field stay in place.
                if (t.hasInputLimit)
                    component.binding.fieldInput.filters =
                        arrayOf<InputFilter>(InputFilter.LengthFilter(t.inputLimit))
                // Both selectability and focusability follow the enabled state, so a disabled
                // model leaves the field unfocusable.
                component.binding.fieldInput.setTextIsSelectable(t.isEnabled())
                component.binding.fieldInput.isFocusable = t.isEnabled()
            }

            else -> {
                t as Editable
                // Any call made while the mask below is rewriting the text returns here at once,
                // so the rewrite is not masked, stored and signalled a second time.
                if (component.isApplyingMask) return

                // isFloatLabelShown records the current state, so the fades run only on a change.
                // Blank input with the label shown brings the hint back, and non-blank input with
                // the label hidden swaps to the label.
                if (component.binding.fieldInput.isBlank &&
                    !component.rootView.isInEditMode &&
                    component.isFloatLabelShown
                ) {
                    AnimationHelper.fadeIn(component.binding.fieldHint)

                    // With fixed fields the floating layout is not faded out, and on the way back
                    // it is made visible without animation.
                    if (!component.model.componentStyle.hasFixedFields) {
                        AnimationHelper.fadeOut(component.binding.floatLayout)
                    }

                    component.isFloatLabelShown = false
                } else if (!component.binding.fieldInput.isBlank && !component.isFloatLabelShown) {
                    AnimationHelper.fadeOut(1, component.binding.fieldHint)

                    if (!component.model.componentStyle.hasFixedFields) {
                        AnimationHelper.fadeIn(component.binding.floatLayout)
                    } else {
                        component.binding.floatLayout.visible()
                    }

                    component.isFloatLabelShown = true
                }

                val clearInputIconVisible =
                    component.model.rightIconBehavior == EditComponentRightIconBehavior.CLEAR_INPUT &&
                            component.binding.fieldInput.isBlank

                // The right icon is hidden only when its behaviour is CLEAR_INPUT and the input is
                // blank; with any other behaviour it stays visible.
                component.binding.fieldIconRight.visible(!clearInputIconVisible)

                var processedText = if (component.model.autoTrim)
                    component.binding.fieldInput.getTrimmedText() else
                    component.binding.fieldInput.text.toString()
                // Pattern validation runs on the trimmed or raw text, before any mask is applied.
                if (component.model.hasPattern) {
                    val match = component.model.isPatternMatchTest(processedText)
                    component.model.markInputPatternValidationChanged(match)
                }
                component.inputMask?.let {
                    if (component.model.hasInputMask) {
                        val result = it.apply(
                            CaretString(processedText, processedText.length),
                            false
                        )

                        val (text, extracted, _, _) = result
                        val formatted = text.string

                        // The model keeps either the formatted text or the extracted value, but
                        // the field itself always receives the formatted text.
                        processedText = if (component.model.keepMaskFormat)
                            formatted else extracted

                        component.isApplyingMask = true
                        t.clear()
                        t.append(formatted)
                        component.isApplyingMask = false
                    }
                }
                // The action given for the visible case is EditComponentVisibilityAction in mode
                // 0, which writes and colours the remaining count.
                component.binding.fieldInputLimit.toggleVisibilityWithAction(
                    visible = component.model.showInputLimit,
                    visibleAction = EditComponentVisibilityAction(component, 0)
                )

                component.model.inputText = MNString.fromString(processedText)
                // The model text is updated even while events are suspended; only the change
                // signal is held back.
                if (!component.model.areEventsSuspended())
                    component.model.signalTextChanged(component.model.inputText.get(component))
            }
        }
    }

}
