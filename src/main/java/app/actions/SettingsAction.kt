/*
 * Wraps many parameterless callbacks in one serializable MNAction, with the id fixed at
 * construction choosing what runThrows does. Branches start onboarding strategies, open payment or
 * browser flows, close the loading dialog, navigate back, send analytics events or log a line. Id
 * 10 passes a second instance, SettingsAction(12), as the billing callback, so the dark loading
 * dialog it opens is closed later. Ids 0 to 28 have their own branches; any other id, negatives
 * included, sends the shared invite event.
 */
package app.actions

import app.callbacks2.sendPrivateChatToggleEvent
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.search.SearchResults
import com.syrino.android.features.settings.fragments.MigrationAuthorizationPopup
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.Serializable

/**
 * Callbacks selected by [actionId]; any id above the listed ones shares the invite popup.
 */
class SettingsAction(
    val actionId: Int
) : MNAction,
    Serializable {
    override fun runThrows() {
        when (actionId) {
            // Ids 0, 3, 20, 21 and 24 do nothing when run.
            0 -> {
            }

            1 -> {
                Timber.d("Successfully refreshed current user.")
            }

            2 -> {
                NotificationManager.broadcastNotificationUpdate()
                LoadingDialog.close()
            }

            3 -> {
            }

            4 -> {
                ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.PLAN_MODIFICATION)
            }

            5 -> {
                // The flag is set before the strategy begins; reversing the order would start plan
                // selection before the bundle switch is recorded.
                AppSession.membershipStatus.isSwitchingBundles = true
                ExternalOnboarding.navigator.beginStrategy(
                    ExternalOnboardingStrategy.PAID_SIGN_UP,
                    ExternalOnboardingScreen.PLAN_SELECTION
                )
            }

            6 -> {
                ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.ACCOUNT_MANAGEMENT)
            }

            7 -> {
                ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.EXTERNAL_GATES)
            }

            8 -> {
                SearchResults.clear()
            }

            9 -> {
                // RxUtil.emptyAction is the completion callback, so no extra step runs when
                // purchases finish.
                PaymentController.launchPurchases(RxUtil.emptyAction)
            }

            10 -> {
                // When isPastDueSubscriptionApple is true, subscriptionAppleManageLink opens in a
                // browser; otherwise the dark loading dialog opens and the billing flow starts,
                // and its callback SettingsAction(12) closes that dialog.
                if (User.current().isPastDueSubscriptionApple) {
                    AppUtil.launchBrowser(AppConfig.subscriptionAppleManageLink)
                } else {
                    LoadingDialog.showDark()
                    PaymentController.launchBillingInfo(
                        SettingsAction(12)
                    )
                }
            }

            11 -> {
                FragmentNavigator.showFragment(MigrationAuthorizationPopup.create())
            }

            12 -> {
                LoadingDialog.close()
            }

            13 -> {
                // Launching in the application scope lets the send outlive the current screen; the
                // log line below runs once the coroutine is started, not after it ends.
                MBApplication.scope.launch(
                    block = sendPrivateChatToggleEvent
                )
                Timber.d("Successfully updated user Private Chat settings.")
            }

            // Ids 14 to 17, 19 and 22 only navigate back.
            14 -> {
                FragmentNavigator.handleBackPressed()
            }

            15 -> {
                FragmentNavigator.handleBackPressed()
            }

            16 -> {
                FragmentNavigator.handleBackPressed()
            }

            17 -> {
                FragmentNavigator.handleBackPressed()
            }

            18 -> {
                ToastUtil.showDefault(R.string.changes_saved)
                FragmentNavigator.handleBackPressed()
            }

            19 -> {
                FragmentNavigator.handleBackPressed()
            }

            20 -> {
            }

            21 -> {
            }

            22 -> {
                FragmentNavigator.handleBackPressed()
            }

            23 -> {
                Timber.d("New Avatar Saved to Server!")
                LoadingDialog.close()
                FragmentNavigator.handleBackPressed()
            }

            24 -> {
            }

            // Ids 25 to 27 only send a legacy analytics event, each with its own fixed labels.
            25 -> {
                LegacyAnalytics.sendEvent(
                    "clicked member_funnel",
                    "click",
                    "member_funnel",
                    "bundle_buy_crypto_wallet_form_internal_add-wallet-link"
                )
            }

            26 -> {
                LegacyAnalytics.sendEvent(
                    "clicked add-wallet link on your-settings",
                    "click",
                    "button",
                    "add-wallet"
                )
            }

            27 -> {
                LegacyAnalytics.sendEvent(
                    "clicked disconnect wallet button on your-settings",
                    "click",
                    "button",
                    "disconnect-button"
                )
            }

            28 -> {
                AppUtil.launchBrowser(AppConfig.helpPageLink)
            }

            else -> {
                // Network.current() is read twice: once for the id as a string label and once for
                // the raw id as the value.
                LegacyAnalytics.sendSharedEvent(
                    "shared from invite accepted popup",
                    "create",
                    "space",
                    Network.current().id.toString(),
                    "referral link",
                    Network.current().id
                )
            }
        }
    }

    private fun doNothing() {}
}
