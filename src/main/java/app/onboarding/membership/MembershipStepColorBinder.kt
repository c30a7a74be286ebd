/*
 * Applies style colors, and in one case the subtitle text, to a view of a membership status step,
 * chosen by the case index fixed at construction. Each case casts the component's model to
 * ExternalMembershipStatusStepModel and asks its componentStyle for a color computed against the
 * current Network's theme, so the color follows whatever network is current at call time.
 */
package app.onboarding.membership

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.components.ExternalMembershipStatusStepComponent
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.components.ExternalMembershipStatusStepModel
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.IconView

class MembershipStepColorBinder(
    val component: ExternalMembershipStatusStepComponent,
    val caseIndex: Int,
) : (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        // Cases 0, 1 and any index other than 2 expect an IconView and differ only in which style
        // color they compute; case 2 expects a CustomTextView. A view of the wrong type makes the
        // cast throw ClassCastException.
        when (caseIndex) {
            0 -> {
                ColorPainter.paintColor(
                    view = p0 as IconView,
                    color = (component.model as ExternalMembershipStatusStepModel)
                        .componentStyle
                        .computeProgressTextColor(Network.current().theme)
                )
            }

            1 -> {
                ColorPainter.paintColor(
                    view = p0 as IconView,
                    color = (component.model as ExternalMembershipStatusStepModel)
                        .componentStyle
                        .computeProgressIndicatorColor(Network.current().theme)
                )
            }

            2 -> {
                (p0 as CustomTextView).run {
                    setText((component.model as ExternalMembershipStatusStepModel).subtitle)
                    setTextColor(
                        (component.model as ExternalMembershipStatusStepModel)
                            .componentStyle
                            .computeSubtitleColor(Network.current().theme)
                    )
                }
            }

            else -> {
                ColorPainter.paintColor(
                    view = p0 as IconView,
                    color = (component.model as ExternalMembershipStatusStepModel)
                        .componentStyle
                        .computeIndicatorColor(Network.current().theme)
                )
            }
        }
    }
}
