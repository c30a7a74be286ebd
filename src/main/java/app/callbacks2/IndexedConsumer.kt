/*
 * Serializable MNConsumer that picks its behaviour by caseIndex and casts the received value to
 * the type that case expects. Most cases open a settings screen or onboarding strategy, launch a
 * browser or purchases, or log a command success or failure. Cases 26 to 28 form a chain: choosing
 * a network creates IndexedConsumer(27) or IndexedConsumer(28) as the callback for the next step.
 * A value of the wrong type throws ClassCastException where a cast is present; cases without a
 * cast accept any value.
 */
package app.callbacks2

import app.actions.SettingsAction
import app.dispatch4.CallbackDispatcher
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.settings.fragments.SettingsAppearanceFragment
import com.syrino.android.features.settings.fragments.SettingsChatFragment
import com.syrino.android.features.settings.fragments.SettingsInfoFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * Consumer whose behaviour is selected by [caseIndex].
 */
class IndexedConsumer<T>(val caseIndex: Int) : MNConsumer<T>, Serializable {
    /**
     * The generic T is unchecked, and each branch casts value on its own.
     */
    override fun acceptThrows(value: T) {
        when (caseIndex) {
            // Cases 0 to 3 log the click and show a settings screen; the bare cast only asserts
            // the value type and is otherwise unused.
            0 -> {
                value as NavigationButtonModel
                run {
                    Timber.d("Notifications Clicked")
                    SettingsNotificationsFragment.create().show()
                }
            }
            1 -> {
                value as NavigationButtonModel
                run {
                    Timber.d("Appearance Clicked")
                    SettingsAppearanceFragment().show()
                }
            }
            2 -> {
                value as NavigationButtonModel
                run {
                    Timber.d("Chat Clicked")
                    SettingsChatFragment().show()
                }
            }
            3 -> {
                value as NavigationButtonModel
                run {
                    Timber.d("Feedback and Info Clicked")
                    SettingsInfoFragment().show()
                }
            }
            // Starts purchases with SettingsAction(20) as the argument; the button model is not
            // otherwise used.
            4 -> {
                value as LegacyButtonModel
                run {
                    PaymentController.launchPurchases(SettingsAction(20))
                }
            }
            // Cases 5 and 6 both log and toast the CommandError and differ only in the log text.
            5 -> {
                (value as CommandError).let {
                    Timber.e("Could not open post for gift: %s", it.message)
                    ToastUtil.showError(it)
                }
            }
            6 -> {
                (value as CommandError).let {
                    Timber.e("Could not open post for comment: %s", it.message)
                    ToastUtil.showError(it)
                }
            }
            // No cast is made here, so any value, including null, only produces a debug log; cases
            // 13 and 15 behave the same.
            7 -> {
                run {
                    Timber.d("Send Event Log Success")
                }
            }
            8 -> {
                (value as CommandError).let {
                    Timber.e("Send Event Log Failed: " + it.message)
                }
            }
            9 -> {
                // The error is type-checked but its message is not logged.
                value as CommandError
                run {
                    Timber.d("Failed to fetch cheers, whoops.")
                }
            }
            10 -> {
                (value as CommandError).let {
                    Timber.e("Send Card Impressions Failed: " + it.message)
                }
            }
            11 -> {
                (value as CommandError).let {
                    Timber.e("Send Advertisement Click Failed: " + it.message)
                }
            }
            12 -> {
                (value as CommandError).let {
                    Timber.e("Send Card Impressions Failed: " + it.message)
                }
            }
            13 -> {
                run {
                    Timber.d("Send Event Log Success")
                }
            }
            14 -> {
                (value as CommandError).let {
                    Timber.e("Send Event Log Failed: " + it.message)
                }
            }
            15 -> {
                run {
                    Timber.d("Send Event Log Success")
                }
            }
            16 -> {
                (value as CommandError).let {
                    Timber.e("Send Event Log Failed: " + it.message)
                }
            }
            // The loading dialog is closed before the error dialog, so the two are never shown
            // together.
            17 -> {
                (value as CommandError).let {
                    Timber.e("Could not save new avatar: " + it.message)
                    LoadingDialog.close()
                    DialogHelper.showErrorDialog(it.message, SettingsAction(22))
                }
            }
            // Accepts any value and ignores it.
            18 -> {
                //do nothing
            }
            19 -> {
                (value as CommandError).let {
                    DialogUtil.showError(it)
                }
            }
            // Cases 20 and 25 start different onboarding strategies and ignore the model's
            // contents.
            20 -> {
                value as ExternalSignedInAsModel
                run {
                    ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.ACCOUNT_MANAGEMENT)
                }
            }
            21 -> {
                value as TextModel
                run {
                    AppUtil.launchBrowser(AppConfig.privacyPolicyLink)
                }
            }
            22 -> {
                value as TextModel
                run {
                    AppUtil.launchBrowser(AppConfig.termsOfUseLink)
                }
            }
            // Logs the throwable, then creates CallbackDispatcher(it, 28) and invokes it on the UI
            // thread, not on the caller's thread.
            23 -> {
                (value as Throwable).let {
                    Timber.e(it)
                    AppUtil.runOnUiThread { CallbackDispatcher(it, 28)() }
                }
            }
            // Asks the space's feed to check for new activity; a non-OwnableSpace value throws.
            24 -> {
                (value as OwnableSpace).let {
                    it.feedFeature.checkFeedForNewActivity()
                }
            }
            25 -> {
                value as ExternalOnboardingFooterModel
                run {
                    ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.REQUEST_NETWORKS)
                }
            }
            // Picks one of three paths: the current network relaunches the app core; a saved
            // network is switched to directly, with the result handled by case 27; any other
            // network starts onboarding, with the result handled by case 28.
            26 -> {
                (value as Network).let { network ->
                    if (network.isCurrent) {
                        Timber.d("Switching back to Current Network...")
                        App.launchAppCore(false)
                    } else if (AppConfig.hasSavedNetwork(network.id)) {
                        // When no fragment is current, the subscription handler is passed instead.
                        App.switchToNetwork(
                            FragmentNavigator.getCurrentFragment()
                                ?: FragmentNavigator.subscriptionHandler, network.id, IndexedConsumer(27))
                    } else {
                        Timber.d("Starting Onboarding for %s", network.name)
                        // Shown here and closed in case 28 once the AppSessionResult arrives.
                        LoadingDialog.showDark()
                        AppSession.setIntermediateNetwork(
                            FragmentNavigator.getCurrentFragment()
                                ?: FragmentNavigator.subscriptionHandler, network.id, IndexedConsumer(28))
                    }
                }
            }
            // Only a false result shows an error; true does nothing.
            27 -> {
                (value as Boolean).let {
                    if (!it) {
                        DialogUtil.showError(R.string.error_title)
                    }
                }
            }
            // The dialog is closed whatever the outcome; success moves the current onboarding
            // strategy forward, and failure shows the original error.
            28 -> {
                (value as AppSessionResult).let { appSessionResult ->
                    LoadingDialog.close()
                    if (appSessionResult.isSuccess) {
                        ExternalOnboarding.navigator.currentStrategy.goForward()
                    } else {
                        DialogUtil.showError(appSessionResult.originalError)
                    }
                }
            }
            else -> {
                // Any index above 28 only asserts a Boolean and has no other effect.
                value as Boolean
            }
        }
    }
}
