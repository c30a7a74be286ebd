/*
 * Runs one of several UI actions when acceptThrows receives a value, chosen by an integer index
 * fixed at construction. The value t is untyped and is cast per index: a CommandError for 19, a
 * NavigationButtonModel for 24 and a Boolean for any index outside 0 to 28. Many indices do
 * nothing at all. A value of the wrong type for its index throws ClassCastException at the cast.
 */
package app.ui.callbacks

import app.callbacks2.NavigationButtonIdleAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.profile.screens.SSOProfileDialog
import com.syrino.android.features.settings.fragments.SettingsDeleteAccountFragment
import com.syrino.android.features.settings.fragments.SettingsLeaveFragment
import com.syrino.android.features.web3.screens.WalletManagementFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

class ClickActionConsumer<T>(private val caseIndex: Int) : MNConsumer<T>, Serializable {
    override fun acceptThrows(t: T) {
        when (caseIndex) {
            // Index 0 ignores t and starts external onboarding with the network sign-in strategy.
            0 -> ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.NETWORK_SIGN_IN)

            // Settings component callbacks that take no action
            1,
            2,
            3,
            4,
            5,
            6,
            7,
            8,
            9,
            10,
            11,
            12,
            13,
            14,
            15,
            16,
            17,
            18 -> Unit

            19 -> {
                // The loading dialog is closed first, so the error appears without it still open.
                LoadingDialog.close()
                DialogUtil.showError(t as CommandError)
            }

            20,
            21,
            22 -> Unit

            23 -> {
                Timber.d("[SSO] Update Email Clicked")

                FragmentNavigator.showDialog(SSOProfileDialog.create(false))
            }

            24 -> {
                val navigationButtonModel = t as NavigationButtonModel
                Timber.d("Billing Information Clicked")

                // The button is marked busy before billing launches, and the same model travels
                // inside a NavigationButtonIdleAction handed to PaymentController.
                navigationButtonModel.markBusy()
                PaymentController
                    .launchBillingInfo(NavigationButtonIdleAction(navigationButtonModel, 0))
            }

            25 -> {
                Timber.d("Manage Zoom Clicked")

                val webUiBuilder = WebUiNavigator
                    .inNetwork()
                    .manageZoom()

                webUiBuilder.show()
            }

            26 -> {
                Timber.d("Web3 Wallets Clicked")
                WalletManagementFragment().show()
            }

            27 -> {
                Timber.d("Account Deactivation Clicked")
                // create() can return null here, in which case the safe call shows nothing.
                SettingsLeaveFragment.create()?.show()
            }

            28 -> {
                Timber.d("Permanently Delete Account Clicked")

                SettingsDeleteAccountFragment.create().show()
            }

            else -> {
                // Reached by any index outside 0 to 28; a false result shows no toast.
                val success = t as Boolean
                if (success) {
                    ToastUtil.showDefault(R.string.feature_settings_cancel_success)
                }
            }
        }
    }
}
