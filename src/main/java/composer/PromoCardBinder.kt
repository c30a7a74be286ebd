/*
 * Sets one text on a promo card when invoked, with the mode choosing the field: 0 is the title, 1
 * the subtitle, 2 the left button and every other mode the right button. Each branch casts the
 * argument but writes to the component's own binding views. The argument therefore only needs to
 * pass the cast.
 */
package composer

import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.ui.views.ButtonView
import com.syrino.android.ui.views.CustomTextView

class PromoCardBinder(
    val component: PromoCardComponent,
    val mode: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                (p1 as CustomTextView).apply {
                    component.binding.titleText.text = component.model.solmeBex.name
                }
            }
            1 -> {
                (p1 as CustomTextView).apply {
                    component.binding.subtitleText.text = component.model.solmeBex.subtitle
                }
            }
            2 -> {
                (p1 as ButtonView).apply {
                    component.binding.leftButton.setText(component.model.leftButtonText)
                }
            }
            else -> {
                (p1 as ButtonView).apply {
                    component.binding.rightButton.setText(component.model.rightButtonText)
                }
            }
        }
    }
}
