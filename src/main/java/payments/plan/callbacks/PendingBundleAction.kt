/*
 * Replaces the plan about screen's price buttons with a membership status banner when the current
 * user has a pending bundle matching the fragment's bundle. Afterwards it marks whichever
 * component is then held as idle. The banner's click handler is a TokenGatedBuyConsumer bound to
 * this plan: mode 0 gives it mode 1, and any other mode gives it mode 2.
 */
package payments.plan.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.internal.component.MembershipStatusAtAGlanceComponent
import com.syrino.android.features.onboarding.internal.component.MembershipStatusAtAGlanceModel
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment

import java.io.Serializable

class PendingBundleAction(
    private val fragment: BaseAboutPlanFragment<*>,
    private val plan: PlanData,
    private val mode: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (mode) {
            0 -> {
                // A pending bundle replaces the hero component with a membership status banner
                if (User.current().hasPendingBundle(fragment.bundle.id)) {
                    // The also block runs before the final assignment, so replaceHeroComponent
                    // still receives the old price buttons component as its first argument.
                    MembershipStatusAtAGlanceModel().apply {
                        statusText = MNString.fromStringRes(2131952390)
                        onClickHandler = TokenGatedBuyConsumer(fragment, plan, 1)
                    }
                        .let { MembershipStatusAtAGlanceComponent(it) }
                        .also { fragment.replaceHeroComponent(fragment.priceButtonsComponent, it) }
                        .let { fragment.priceButtonsComponent = it }
                }
                // This runs after any swap, so when a banner was inserted, it is the banner's
                // model that is marked idle.
                fragment.priceButtonsComponent.model.markIdle()
            }
            else -> {
                if (User.current().hasPendingBundle(fragment.bundle.id)) {
                    MembershipStatusAtAGlanceModel().apply {
                        statusText = MNString.fromStringRes(2131952390)
                        onClickHandler = TokenGatedBuyConsumer(fragment, plan, 2)
                    }
                        .let { MembershipStatusAtAGlanceComponent(it) }
                        .also { fragment.replaceHeroComponent(fragment.priceButtonsComponent, it) }
                        .let { fragment.priceButtonsComponent = it }
                }
                fragment.priceButtonsComponent.model.markIdle()
            }
        }
    }
}
