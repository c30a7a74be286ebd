/*
 * Handles two results from the promo card's paid and invite paths, and the order of the
 * constructor's arguments selects the mode. Passing the component first gives mode 0, which takes
 * fetched bundle data. Passing the action first gives mode 1, which takes a space request result.
 * Mode 0 starts a payment for the bundle's default plan. Mode 1 runs the join action's reset and
 * then records a pending invite.
 */
package composer

import androidx.lifecycle.lifecycleScope

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.SpaceRequestData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.features.payments.PaymentController

import java.io.Serializable

class PromoCardPaymentConsumer<T> private constructor(
    val mode: Int,
    val action: PromoCardJoinAction,
    val component: PromoCardComponent
): MNConsumer<T>, Serializable {
    constructor(component: PromoCardComponent, action: PromoCardJoinAction) : this(
        0,
        action,
        component
    )

    constructor(action: PromoCardJoinAction, component: PromoCardComponent) : this(
        1,
        action,
        component
    )

    override fun acceptThrows(p1: T) {
        when (mode) {
            0 -> {
                (p1 as BundleData).apply {
                    // Busy is set again here, even though the join action set it before fetching
                    // the bundle. Completion is passed to a space callback that holds the join
                    // action.
                    component.model.markBusy()

                    PaymentController.beginPaymentFlow(
                        handler = component,
                        coroutineScope = component.lifecycleScope,
                        bundle = this,
                        plan = defaultPlan,
                        onProcessingComplete = PromoCardSpaceCallback(action, 3)
                    )
                }
            }
            else -> {
                val requestData = p1 as SpaceRequestData
                // The action's reset runs first. markDirty is then called again after the
                // pending-invite flag is set, so the last refresh request comes after the flag
                // change.
                action.run()

                component.model.solmeBex.setHasPendingInviteRequest(true)
                component.model.markDirty()
            }
        }
    }
}
