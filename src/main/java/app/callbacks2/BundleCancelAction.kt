/*
 * Runs as the action BundleCancelHandler passes to NetworkPresenter.cancelBundle, in two passes
 * picked by mode. Pass 0 either signs the user out or hands PaymentController a copy of itself set
 * to mode 1, with the same bundle, fragment and action. The later pass either shows a toast and
 * runs the fragment's success handling, or requests the purchased bundle by id, wrapping the held
 * action in ErrorCallbackConsumer codes 4 and 5.
 */
package app.callbacks2

import androidx.lifecycle.lifecycleScope
import app.solmebex.ErrorCallbackConsumer
import app.ui.callbacks.ClickActionConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.App
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.settings.fragments.SettingsCancelFragment
import com.syrino.android.models.utils.ToastUtil
import kotlinx.coroutines.launch
import java.io.Serializable

class BundleCancelAction(val bundle: PurchasedBundleData,
                         val fragment: SettingsCancelFragment,
                         val action: MNAction,
                         val mode: Int) : MNAction, Serializable {
    @Throws(Exception::class)
    override fun runThrows() {
        when (mode) {
            0 -> {
                // Both flags must hold here. A trialing bundle that is not external goes on to the
                // second pass, whose check ignores isExternalBundle.
                if (bundle.isExternalBundle && bundle.isTrialingSubscriptionOrPastDue) {
                    App.signOut(fragment, ClickActionConsumer(29))
                } else {
                    PaymentController.onBundleBuyOrCancel(BundleCancelAction(bundle, fragment, action, 1))
                }
            }
            else -> if (bundle.isTrialingSubscription || bundle.subscription.isPastDue) {
                ToastUtil.showDefault(R.string.pause_unavailable_for_pending_charges)
                // handleSuccess runs in a coroutine in the fragment's lifecycleScope, which is
                // cancelled if the fragment is destroyed first.
                fragment.lifecycleScope.launch { fragment.handleSuccess() }
            } else {
                NetworkPresenter.getPurchasedBundle(
                    fragment, bundle.id,
                    ErrorCallbackConsumer(4, action),
                    ErrorCallbackConsumer(5, action)
                )
            }
        }
    }
}
