/*
 * Keeps a legacy edit component's input field in step with its model, with the index choosing the
 * job. Indices 0 to 2 push a LegacyEditModel into the field: its text with the cursor moved to the
 * end, its text alone, or its input configuration. Every other index handles an edited Editable.
 * That path updates the hint and floating-label animations, the clear icon, pattern matching,
 * input-mask formatting and the limit counter, stores the text in the model and notifies the
 * change handler. The component's focused, floatingHasText, patternMatched and maskComplete flags
 * hold state between calls.
 */
package ui.helpers

import android.text.Editable
import android.text.InputFilter
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.utils.AnimationHelper
import com.redmadrobot.inputmask.model.CaretString
import java.io.Serializable

/**
 * Applies model updates to [component] (indices 0 to 2) or handles its text changes (any other index).
 */
class LegacyEditModelConsumer(val component: LegacyEditComponent, val index: Int) :
    MNConsumer<Any?>, Serializable {
  /**
   * The expected source type depends on the index: a LegacyEditModel for 0 to 2 and an Editable
   * for every other index. A mismatch throws ClassCastException at the cast.
   */
  override fun acceptThrows(source: Any?) {
    when (index) {
      0 -> {
        val model = source as LegacyEditModel

        component.inputEditText.setText(model.inputText)
        component.inputEditText.setCursorToEnd()
      }
      1 -> {
        val model = source as LegacyEditModel

        component.inputEditText.setText(model.inputText)
      }
      2 -> {
        val model = source as LegacyEditModel

        component.inputEditText.inputType = component.inputStyle
        component.inputEditText.imeOptions = component.imeOptions

        // The filter array is replaced, not merged, so an empty array also removes any length
        // filter set earlier.
        if (model.hasInputLimit) {
          component.inputEditText.filters = arrayOf(InputFilter.LengthFilter(model.inputLimit))
        } else {
          component.inputEditText.filters = arrayOf()
        }

        // Selectable and focusable both follow isEnabled, so a disabled model gives a field that
        // can be neither selected nor focused.
        component.inputEditText.setTextIsSelectable(model.isEnabled())
        component.inputEditText.isFocusable = model.isEnabled()
      }
      else -> {
        val updatedText = source as Editable
        var text: String
        var matched: Boolean

        // All text-change handling is skipped while focused is true. The mask step sets that flag
        // while it rewrites the Editable.
        if (!component.focused) {
          // floatingHasText records the last state, so animations run only when the field changes
          // between blank and non-blank, not on every keystroke.
          if (component.inputEditText.isBlank) {
            if (!component.rootView.isInEditMode && component.floatingHasText) {
              AnimationHelper.fadeIn(component.hintText)
              if (!component.isFloatingStyle) {
                AnimationHelper.fadeOut(component.floatLayout)
              }

              component.floatingHasText = false
            }
          } else {
            if (!component.floatingHasText) {
              AnimationHelper.fadeOut(1, component.hintText)
              if (!component.isFloatingStyle) {
                AnimationHelper.fadeIn(component.floatLayout)
              } else {
                component.floatLayout.visible()
              }

              component.floatingHasText = true
            }
          }

          // The right icon is hidden only when the model has a clear button and the field is
          // blank; in every other case it is shown.
          val resetIcon = component.model.hasClearButton && component.inputEditText.isBlank
          component.rightIcon.visible(!resetIcon)

          // This text value, trimmed or not, feeds pattern matching, the mask and the stored model
          // text. The Editable itself is rewritten only by the mask step.
          if (component.autoTrim) {
            text = component.inputEditText.getTrimmedText()
          } else {
            text = component.inputEditText.getText().toString()
          }

          // When the model has no pattern, patternMatched keeps whatever value it had before.
          if (component.model.hasPattern) {
            matched = component.model.isPatternMatch(text)
            component.patternMatched = matched
          }

          component.mask.let { mask ->
            if (mask != null && component.model.hasInputMask) {
              // The caret is placed at the end of the text. The field always receives the mask's
              // formatted string, while keepMaskFormat decides whether the model stores that
              // formatted string or the extracted raw value.
              mask.apply(CaretString(text, text.length), false)
                  .also { (formattedText, extractedValue, _, complete) ->
                    text = if (component.keepMaskFormat) {
                      formattedText.string
                    } else {
                      extractedValue
                    }

                    // Raising focused around clear and append makes any re-entrant text-change
                    // call to this branch return without doing anything, which prevents masking
                    // recursion.
                    component.focused = true
                    updatedText.clear()
                    updatedText.append(formattedText.string)

                    component.focused = false
                    component.maskComplete = complete
                  }
            }
          }

          component.apply {
            // When shown, the counter is refreshed through visibility action 0, which recomputes
            // the remaining character count.
            inputLimit.toggleVisibilityWithAction(
                model.showInputLimit,
                LegacyEditVisibilityAction(
                    this,
                    0
                    )
                )

            model.inputText = MNString.fromString(text)

            // The model text is updated even when events are suspended; only the handler call is
            // held back.
            if (!model.areEventsSuspended()) {
              MNCallback.safeInvoke(textChangeHandler, component, model.inputText.get(component))
            }
          }
        }
      }
    }
  }
}
