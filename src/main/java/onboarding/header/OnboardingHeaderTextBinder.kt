package onboarding.header

import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderComponent
import com.syrino.android.ui.views.CustomTextView

/**
 * Sets a header title on the view: [kind] 0 the super title, 1 the subtitle, any other value the secondary title.
 */
class OnboardingHeaderTextBinder(
    val component: InternalOnboardingHeaderComponent,
    val kind: Int
) : Function1<CustomTextView, Unit> {

    /**
     * Any kind other than 0 or 1 falls through to the secondary title, so an unexpected kind still
     * sets some text.
     */
    override fun invoke(view: CustomTextView) {
        when(kind){
            0 -> {
                view.setText(component.model.superTitle)
            }
            1 -> {
                view.setText(component.model.subTitle)
            }
            else -> {
                view.setText(component.model.secondaryTitle)
            }
        }
    }
}
