/*
 * Runs one step of buying a plan from the plan settings screen, chosen by mode. Mode 0 hands
 * PaymentController a copy of this action with mode 1. When that copy is run, it takes the other
 * branch and fetches the purchased bundle.
 */
package app.callbacks2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.ui.components.LegacyButtonModel
import java.io.Serializable

class PlanBuyAction(
    val fragment: SettingsPlanFragment,
    val model: LegacyButtonModel,
    val mode: Int,
) : MNAction, Serializable {
    override fun runThrows() {
        when (mode) {
            // The copy keeps the same fragment and model, so it acts on the same screen and
            // button.
            0 -> PaymentController.onBundleBuyOrCancel(PlanBuyAction(fragment, model, 1))
            else -> {
                // The bundle is read when the action runs, not when it is built.
                val bundle = fragment.bundle
                NetworkPresenter.getPurchasedBundle(
                    fragment,
                    bundle.id,
                    TaggedCallback(fragment, model, 3),
                    MarkIdleOnErrorConsumer(fragment, model),
                )
            }
        }
    }
}
