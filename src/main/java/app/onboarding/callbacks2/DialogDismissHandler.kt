/*
 * Reacts to a dialog being dismissed. The kind picks an onboarding dismissal notice, a plan
 * purchase notice, a view refresh with the dismissal intent, or a payment coachmark check.
 */
package app.onboarding.callbacks2

import android.content.Intent

import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.payments.PaymentUtils

class DialogDismissHandler(
    private val kind: Int,
) : OnDialogDismissListener {

    override fun onDismiss(intent: Intent) {

        when (kind) {

            0 -> {
                InternalOnboarding.onContainerFragmentDismissed()
            }

            1 -> {
                InternalOnboarding.notifyPlanPurchasedSuccess()
            }

            2 -> {
                // Only a current fragment that is not a dialog gets the intent, and the drawer is
                // refreshed only when such a fragment exists.
                FragmentNavigator.getCurrentFragmentNonDialog()?.apply {
                    updateViewIfReady(intent)
                    MBApplication.getMainActivity().refreshDrawer()
                }

                // The main fragment is updated separately, so if it is also the current non-dialog
                // fragment it receives the intent twice.
                if (FragmentNavigator.isMainFragmentShowing()) {
                    FragmentNavigator.mainFragment?.updateViewIfReady(intent)
                }
            }

            else -> {
                PaymentUtils.showPaymentCoachmarkIfNeeded()
            }
        }
    }
}
