/*
 * Refreshes one part of a LegacyEditComponent from its model: the remaining-character counter, the
 * left icon, the right icon, or the floating badge for any other index. The source argument is
 * never read.
 */
package ui.helpers

import com.syrino.android.R
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.LegacyEditComponent

/**
 * Updates the view of [component] that is being shown, selected by [index].
 */
class LegacyEditVisibilityAction(val component: LegacyEditComponent, val index: Int) :
    (Any?) -> Unit {
  override fun invoke(source: Any?) {
    when (index) {
      0 -> {
        val remaining = component.model.inputLimit - component.inputEditText.length()

        component.inputLimit.text = remaining.toString()
        // With a limit of 100 and 92 characters typed, remaining is 8 and 8/100 = 0.08 ≤ 0.1, so
        // the counter turns red; once remaining reaches 0 it returns to the neutral color.
        val limitApproached =
          remaining > 0 && (remaining.toFloat() / component.model.inputLimit) <= 0.1f

        component.inputLimit.setTextColorRes(if (limitApproached) R.color.alert_red
                                            else ifDarkLight(R.color.tone_grey_500, R.color.semantic_fallback))
      }
      1 -> {
        component.leftIcon.setImageResource(component.model.leftIconResId)
      }
      2 -> {
        component.rightIcon.setImageResource(component.model.rightIconResId)
      }
      else -> component.badgeFloat.setBadgeModel(component.model.badge)
    }

    return Unit
  }
}
