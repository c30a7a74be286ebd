/*
 * Updates one part of an EditComponent, chosen by mode. Mode 0 writes the remaining character
 * count into the limit label and picks its colour, and any other mode sets the right icon's image
 * from the current behaviour.
 */
package app.edit.bindings

import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.ui.views.CustomTextView

class EditComponentVisibilityAction(val component: EditComponent, val mode: Int) :
    Function1<Any?, Unit> {
    override fun invoke(view: Any?) {
        when (mode) {
            0 -> {
                val limitDiff = component.model.inputLimit - component.binding.fieldInput.length()
                component.binding.fieldInputLimit.text = limitDiff.toString()

                // The count is low when more than zero but at most a tenth of the limit remains.
                // For example, limit 100 and length 92 give 8 and 0.08, so the warning colour is
                // used. A difference of 0 or less uses the normal colour, and the positive check
                // comes first, so the division never runs with a zero limit.
                val lowValue =
                    limitDiff > 0 &&
                    limitDiff.toFloat() / component.model.inputLimit.toFloat() <= .1f

                // The view argument must be a CustomTextView, because its context is used to
                // resolve the chosen colour.
                component.binding.fieldInputLimit
                    .setTextColor(
                        if (lowValue)
                            component.model.componentStyle
                                .computeInputLimitWarningTextColor(component.model.themeContext)
                                .get((view as CustomTextView).context)
                        else
                            component.model.componentStyle
                                .computeInputLimitTextColor(component.model.themeContext)
                                .get((view as CustomTextView).context)
                    )
            }

            else -> {
                // When the behaviour has no icon resource, the current image is left unchanged.
                component.model.rightIconBehavior.iconResId?.let {
                    component.binding.fieldIconRight.setImageResource(it)
                }
            }
        }
    }

}
