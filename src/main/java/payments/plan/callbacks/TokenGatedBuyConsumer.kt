/*
 * Forwards a buy tap on the plan about screen to the fragment for one plan. The two-argument
 * constructor sets mode 0, which casts the argument to LegacyButtonModel and shows a warning toast
 * instead of buying when the plan is token gated. The three-argument constructor, used for the
 * status banner, sets another mode, which casts the argument to MembershipStatusAtAGlanceModel.
 */
package payments.plan.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.internal.component.MembershipStatusAtAGlanceModel
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.LegacyButtonModel

import java.io.Serializable

class TokenGatedBuyConsumer<T> private constructor(
    private val plan: PlanData,
    private val fragment: BaseAboutPlanFragment<*>,
    private val mode: Int
) : MNConsumer<T>, Serializable {

    constructor(plan: PlanData, fragment: BaseAboutPlanFragment<*>) : this(plan, fragment, 0)

    /**
     * The parameters are swapped relative to the private constructor, because two constructors
     * with the same parameter types would clash.
     */
    constructor(fragment: BaseAboutPlanFragment<*>, plan: PlanData, mode: Int) : this(plan, fragment, mode)

    override fun acceptThrows(o: T) {
        when (mode) {
            0 -> {
                // Token gated plans cannot be bought from here
                if (plan.isTokenGated()) {
                    ToastUtil.showWarning(MNString.fromStringRes(2131953406))
                } else {
                    fragment.onBuyButtonClicked(o as LegacyButtonModel, plan)
                }
            }
            1 -> fragment.onBuyButtonClicked(o as MembershipStatusAtAGlanceModel, plan)
            else -> fragment.onBuyButtonClicked(o as MembershipStatusAtAGlanceModel, plan)
        }
    }
}
