/*
 * Handles a failed bundle purchase and the network refresh that may follow it. Kind 0 takes a
 * CommandError. A 410 status re-fetches the current network and passes a kind 1 handler built from
 * the same fragment, model and callback. Any other status runs the callback and shows an error
 * dialog. Kind 1 takes the refreshed NetworkData, sets canNavigate to true, switches onboarding to
 * the membership status strategy and runs the callback.
 */
package app.delay

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalPaymentFragmentModel
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil
import app.solmebex.ErrorCallbackConsumer
import java.io.Serializable
import timber.log.Timber

class PurchaseErrorHandler<T : Any> private constructor(
    private val kind: Int,
    private val fragment: MBFragment,
    private val model: ExternalPaymentFragmentModel,
    private val callback: MNAction,
) : MNConsumer<T>, Serializable {

    /**
     * The two public constructors differ only in argument order. Passing the callback before the
     * model gives kind 0; passing the model before the callback gives kind 1.
     */
    constructor(fragment: MBFragment, callback: MNAction, model: ExternalPaymentFragmentModel) : this(0, fragment, model, callback)
    constructor(fragment: MBFragment, model: ExternalPaymentFragmentModel, callback: MNAction) : this(1, fragment, model, callback)

    override fun acceptThrows(o: T) {
        when (kind) {
            0 -> {
                val e = o as CommandError
                // 410: the selected plan is gone, so refresh the network and redirect
                if (e.status == 410) {
                    Timber.w("Selected Plan is no longer valid. Redirecting Onboarding...")
                    // On the refresh's failure path, the same callback is wrapped in an
                    // ErrorCallbackConsumer with code 2.
                    NetworkPresenter.getNetwork(fragment, Network.current().id, false, PurchaseErrorHandler(fragment, model, callback), ErrorCallbackConsumer(2, callback))
                } else {
                    Timber.w("Buy Bundle Failed with Error: %s", e.message)
                    MNCallback.safeInvoke(callback)
                    DialogUtil.showError(e)
                }
            }
            else -> {
                o as NetworkData
                Timber.d("Refreshed Network. Redirecting user to Membership Status...")
                fragment.canNavigate = true
                model.beginStrategy(ExternalOnboardingStrategy.MEMBERSHIP_STATUS)
                MNCallback.safeInvoke(callback)
            }
        }
    }
}
