/*
 * Styles one part of a membership status step for the view it is invoked with, and kind selects
 * the part. Kinds 0 and 1 and any other value except 2 paint an IconView with the progress text,
 * progress indicator or indicator color. Kind 2 fills a CustomTextView with the subtitle and its
 * color. Every color comes from the model's componentStyle for the theme of Network.current(),
 * which is read again on each call.
 */
package app.membership.status

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components.InternalMembershipStatusStepComponent
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components.InternalMembershipStatusStepModel
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.IconView

class MembershipStepBinder(
    private val component: InternalMembershipStatusStepComponent,
    private val kind: Int
) : Function1<Any?, Unit> {
    /**
     * The view must have the type the kind expects, and the component's model must be an
     * InternalMembershipStatusStepModel; otherwise the cast throws ClassCastException.
     */
    override fun invoke(view: Any?) {
        when (kind) {
            0 -> ColorPainter.paintColor(
                view as IconView,
                (component.model as InternalMembershipStatusStepModel).componentStyle.computeProgressTextColor(
                    Network.current().theme
                )
            )
            1 -> ColorPainter.paintColor(
                view as IconView,
                (component.model as InternalMembershipStatusStepModel).componentStyle.computeProgressIndicatorColor(
                    Network.current().theme
                )
            )
            2 -> {
                val customTextView = view as CustomTextView
                customTextView.text = (component.model as InternalMembershipStatusStepModel).subtitle
                customTextView.setTextColor(
                    (component.model as InternalMembershipStatusStepModel).componentStyle.computeSubtitleColor(
                        Network.current().theme
                    )
                )
            }
            else -> ColorPainter.paintColor(
                view as IconView,
                (component.model as InternalMembershipStatusStepModel).componentStyle.computeIndicatorColor(
                    Network.current().theme
                )
            )
        }
    }
}
