/*
 * Reacts to a button value on the plan settings screen, and mode picks between resubscribing and
 * changing plans. Mode 0 marks the button busy. If the bundle has no card, it starts
 * PaymentController's payment flow with the bundle's first plan. If it has one, it builds a
 * DispatchAction completion, which runs at once for external bundles and otherwise goes to the
 * expiring subscription check. Other modes show a trial dialog or open the plan toggle screen for
 * a result.
 */
package app.callbacks2

import androidx.lifecycle.lifecycleScope
import app.callbacks.DispatchingConsumer
import app.dispatch2.DispatchAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.settings.fragments.SettingsPlanToggleFragment
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

class PlanToggleConsumer<T : Any>(
    val fragment: SettingsPlanFragment,
    val plan: PlanData,
    val mode: Int,
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(value: T) {
        when (mode) {
            0 -> {
                val model = value as LegacyButtonModel
                Timber.d("Resubscribing...")

                val bundle = fragment.bundle
                val plan = plan

                // The card-less path passes bundle.firstPlan, not the plan field. Its early return
                // stops the resubscribe completion below from running as well.
                if (!bundle.hasCard()) {
                    // Without a card on the bundle, start the payment flow
                    model.markBusy()
                    PaymentController.beginPaymentFlow(
                        fragment,
                        fragment.viewLifecycleOwner.lifecycleScope,
                        bundle = bundle,
                        plan = bundle.firstPlan,
                        onProcessingComplete = ButtonModelCallback(model, 2),
                    )
                    return
                }

                model.markBusy()
                // The completion is built before the branch, so the external path and the network
                // path share the same action and button model.
                val completion: MNAction = DispatchAction(fragment, plan, 7, model)
                when {
                    // External bundles skip the expiring subscription check and run the completion
                    // straight away.
                    bundle.isExternalBundle -> completion.run()

                    else -> PaymentController.checkExpiringNetworkSubscription(
                        DispatchingConsumer(5, fragment, plan, completion, model)
                    )
                }
            }
            else -> {
                val model = value as LegacyButtonModel
                val bundle = fragment.bundle
                when {
                    // While the subscription is trialing, the toggle screen is not opened; only a
                    // dialog for this plan is shown.
                    bundle.subscription.isTrialing -> DialogUtil.showNoPlanToggleDuringTrialDialog(plan)
                    else -> FragmentNavigator.showFragmentForResult(SettingsPlanToggleFragment.create(bundle))
                }
            }
        }
    }
}
