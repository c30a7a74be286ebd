/*
 * Reacts to taps and results on the expired-subscription popup, with the constructor's mode
 * picking the branch. Mode 0 marks the button busy, then opens a plan about screen for the
 * suggested plan's bundle, or for the space itself when no plan is suggested, and passes handlers
 * for errors, success and dismissal. Mode 1 re-enables dismissal of the full-screen container and
 * pops navigation to the network root. Other modes take the dismiss Intent and open the expired
 * space after a successful payment.
 */
package payments.plan.callbacks

import android.content.Intent

import androidx.lifecycle.lifecycleScope

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.extensions.navigationBus
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.payments.PlanAboutLauncher
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup
import app.callbacks.NavigationCallback
import onboarding2.DispatchConsumer
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.utils.sendNavigationCommand

import java.io.Serializable

import kotlinx.coroutines.launch

class ExpiredSubscriptionClickConsumer(
    private val component: LegacyButtonComponent,
    private val popup: ExpiredSubscriptionPopup,
    private val mode: Int
) : MNConsumer<Any>, Serializable {

    override fun acceptThrows(o: Any) {
        when (mode) {
            0 -> {
                component.model.markBusy()
                if (popup.expiredSpace.hasSuggestedPlan()) {
                    // The dismiss handler is a mode 2 instance of this class, so the Intent
                    // returned when the screen closes lands in the else branch below. Both error
                    // handlers mark the button idle again after the busy state set above.
                    PlanAboutLauncher.forBundle(popup.expiredSpace.suggestedPlan.bundleId)
                        .withDismissHandler(ExpiredSubscriptionClickConsumer(component, popup, 2) as MNConsumer<Intent>)
                        .withErrorHandler(ErrorDialogConsumer(component, 0))
                        .withSuccessHandler(SlideOutOffsetLambda(component, 0))
                        .go()
                } else {
                    ContentController.selectSpaceForAboutPopup(popup.expiredSpace)
                        .withForceSkipPlanAboutPage(true)
                        .withDismissListener(DispatchConsumer(popup, 16) as MNConsumer<Intent>)
                        .withErrorHandler(ErrorDialogConsumer(component, 1))
                        .withSuccessHandler(SlideOutOffsetLambda(component, 1))
                        .go()
                }
            }
            1 -> {
                FullScreenContainerDialog.getInstance()?.enableDismiss(true)
                component.lifecycleScope.launch {
                    popup.navigationBus.send(PopToNetworkRoot())
                }
            }
            else -> {
                // Dismiss result of the plan about screen; opens the space after a successful payment
                val intent = o as Intent
                // A missing extra counts as false, so the space opens only when success is set
                // explicitly.
                if (intent.getBooleanExtra("Key::payment_success", false)) {
                    component.lifecycleScope.launch {
                        sendNavigationCommand(NavigateToSpace(popup.expiredSpace.id, successHandler = NavigationCallback(16)))
                    }
                }
            }
        }
    }
}
