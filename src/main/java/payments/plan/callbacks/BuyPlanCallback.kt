/*
 * Passes one value to a BaseAboutPlanFragment according to the mode fixed at construction: modes 0
 * and 1 set the price buttons idle, 3 stores a chosen plan, 4 runs the secondary action, and the
 * rest start a purchase.
 */
package payments.plan.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment
import com.syrino.android.ui.components.LegacyButtonModel

import java.io.Serializable

/** Button and error handlers of the plan about screen; [mode] picks the handler. */
class BuyPlanCallback(
    private val fragment: BaseAboutPlanFragment<*>,
    private val mode: Int
) : MNConsumer<Any>, Serializable {

    override fun acceptThrows(o: Any) {
        when (mode) {
            0 -> fragment.priceButtonsComponent.model.markIdle()
            1 -> fragment.priceButtonsComponent.model.markIdle()
            // Mode 2 and the else branch cast the argument to LegacyButtonModel. Mode 5 ignores
            // its argument and buys whatever selectedPlan holds, such as a plan a mode 3 call
            // stored, using the title component's model.
            2 -> fragment.onBuyButtonClicked(o as LegacyButtonModel, fragment.leftPlan)
            3 -> fragment.selectedPlan = o as PlanData
            4 -> fragment.onSecondaryActionClicked()
            5 -> fragment.onBuyButtonClicked(fragment.titleComponent.model, fragment.selectedPlan)
            else -> fragment.onBuyButtonClicked(o as LegacyButtonModel, fragment.rightPlan)
        }
    }
}
