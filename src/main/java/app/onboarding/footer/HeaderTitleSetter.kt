/*
 * Writes one of the onboarding header model's three titles onto a CustomTextView, chosen by kind,
 * so that one instance can be passed wherever a one-argument view function is expected.
 */
package app.onboarding.footer

import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderComponent
import com.syrino.android.ui.views.CustomTextView

// Sets one of the header's titles on a text view; kind selects which one.
class HeaderTitleSetter(
    @JvmField val component: com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderComponent,
    @JvmField val kind: Int
) : Function1<CustomTextView, Unit> {

    override fun invoke(view: CustomTextView) {
        when (kind) {
            // Each title is resolved with the view's own context at call time; any kind other than
            // 0 or 1, negatives included, falls to the secondary title.
            0 -> view.text = component.model.superTitle.get(view.context)
            1 -> view.text = component.model.subTitle.get(view.context)
            else -> view.text = component.model.secondaryTitle.get(view.context)
        }
    }
}
