/*
 * Dispatches the settings screens' clicks, results and request errors through one consumer whose
 * constructor mode picks the branch. Each branch first casts the payload to the type its caller
 * delivers, such as ButtonModel, NavigationButtonModel, CommandError, Boolean or OwnableSpace, so
 * wiring a mode to the wrong event throws ClassCastException out of acceptThrows. Most branches
 * open a fragment or a web page. The error branches log, and some also clear the current user's
 * pending changes or show a dialog. Modes 10 and 26 mark their button busy and hand a
 * NavigationButtonIdleAction on to PaymentController.
 */
package app.callbacks2

import app.actions.SettingsAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.settings.components.SettingsLabelModel
import com.syrino.android.features.settings.fragments.SettingsAccountFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsListFragment
import com.syrino.android.features.settings.fragments.SettingsPrivateResponsesFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand
import timber.log.Timber
import java.io.Serializable

class SettingsClickHandler<T : Any>(val mode: Int) : MNConsumer<T>, Serializable {
    @Throws(Exception::class)
    override fun acceptThrows(data: T) {
        when (mode) {
            0 -> {
                // The cast is kept although its value is unused, so a payload of another type
                // fails here instead of quietly navigating back.
                @Suppress("UNUSED_VARIABLE")
                val model = data as ButtonModel
                FragmentNavigator.handleBackPressed()
            }
            1 -> {
                val error = data as CommandError
                Timber.e("Failed to save user Private Chat changes: ${error.message}")
                // The toast appears only when the error has a message. clearChanges runs either
                // way, after the log line.
                error.message?.let { ToastUtil.showError(it) }
                User.current().clearChanges()
            }
            // Modes 2, 3 and 4 open the same themed external web view with an empty title and
            // differ only in the URL: the current network's terms, the app terms of use, or the
            // privacy policy.
            2 -> {
                @Suppress("UNUSED_VARIABLE")
                val model = data as NavigationButtonModel
                WebUiNavigator.externalWithNetworkTheme(title = MNString.EMPTY,
                    url = Network.current().externalTermsUrl).show()
            }
            3 -> {
                @Suppress("UNUSED_VARIABLE")
                val model = data as NavigationButtonModel
                WebUiNavigator.externalWithNetworkTheme(title = MNString.EMPTY,
                    url = AppConfig.termsOfUseLink).show()
            }
            4 -> {
                @Suppress("UNUSED_VARIABLE")
                val model = data as NavigationButtonModel
                WebUiNavigator.externalWithNetworkTheme(title = MNString.EMPTY,
                    url = AppConfig.privacyPolicyLink).show()
            }
            5 -> {
                @Suppress("UNUSED_VARIABLE")
                val showFragment = data as Boolean
            }
            6 -> {
                val error = data as CommandError
                // Unlike mode 1, a failed notification save shows no toast. The error is only
                // logged before the user's unsaved changes are cleared.
                Timber.e("Failed to save user notification changes: ${error.message}")
                User.current().clearChanges()
            }
            7 -> {
                val error = data as CommandError
                Timber.e("Could not fetch space notification settings: ${error.message}")
                // The error dialog gets SettingsAction(14) along with the error, whereas mode 15
                // shows the dialog without an action and then navigates back.
                DialogUtil.showError(error, SettingsAction(14))
            }
            8 -> {
                @Suppress("UNUSED_VARIABLE")
                val model = data as NavigationButtonModel
                Timber.d("See More Clicked")
                FragmentNavigator.showFragment(SettingsNotificationsListFragment.create())
            }
            9 -> {
                @Suppress("UNUSED_VARIABLE")
                val model = data as LegacyButtonModel
                // The report link goes to AppUtil.launchBrowser rather than to WebUiNavigator,
                // which modes 2 to 4 use.
                AppUtil.launchBrowser(AppConfig.reportProblemLink)
            }
            10 -> {
                val model = data as NavigationButtonModel
                Timber.d("Launching Billing Information...")
                // The button is marked busy before billing info is launched. PaymentController
                // receives NavigationButtonIdleAction(model, 2) to run later, and mode 26 does the
                // same with code 5.
                model.markBusy()
                PaymentController.launchBillingInfo(NavigationButtonIdleAction(model, 2))
            }
            11 -> {
                @Suppress("UNUSED_VARIABLE")
                val model = data as SettingsLabelModel
                // The SettingsLabelModel payload is only type-checked. The network info screen is
                // opened by building a selection with ContentController and calling go() on it.
                ContentController.selectNetworkInfo().go()
            }
            12 -> {
                val space = data as OwnableSpace
                // Navigation failures come back into this class as mode 13, which only logs them
                // at debug level.
                NavigateToSpace(spaceId = space.id,
                    dismissPopupsAbove = true,
                    errorHandler = SettingsClickHandler(13))
                    .sendNavigationCommand()
            }
            13 -> {
                val error = data as CommandError
                Timber.d(error)
            }
            // Modes 14 and 16 to 23 open the same purchases list fragment, each through a
            // different factory on SettingsPurchasesListFragment.
            14 -> {
                @Suppress("UNUSED_VARIABLE")
                val model = data as NavigationButtonModel
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forPastSubscriptions())
            }
            15 -> {
                val error = data as CommandError
                DialogUtil.showError(error)
                FragmentNavigator.handleBackPressed()
            }
            16 -> {
                @Suppress("UNUSED_VARIABLE")
                val model = data as NavigationButtonModel
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forUpcomingCharges())
            }
            17 -> {
                @Suppress("UNUSED_VARIABLE")
                val model = data as NavigationButtonModel
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forImportedSubscriptions())
            }
            18 -> {
                @Suppress("UNUSED_VARIABLE")
                val model = data as NavigationButtonModel
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forActiveSubscriptions())
            }
            19 -> {
                @Suppress("UNUSED_VARIABLE")
                val model = data as NavigationButtonModel
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forOneTimePurchases())
            }
            20 -> {
                @Suppress("UNUSED_VARIABLE")
                val model = data as NavigationButtonModel
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forFreePurchases())
            }
            21 -> {
                @Suppress("UNUSED_VARIABLE")
                val model = data as NavigationButtonModel
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forOtherPurchases())
            }
            22 -> {
                @Suppress("UNUSED_VARIABLE")
                val model = data as NavigationButtonModel
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forTokenGatedPurchases())
            }
            23 -> {
                @Suppress("UNUSED_VARIABLE")
                val model = data as NavigationButtonModel
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forPendingBundles())
            }

            24 -> {
                @Suppress("UNUSED_VARIABLE")
                val button = data as ButtonModel
                Timber.d("Invite Clicked")
                InviteFragment().show()
            }
            25 -> {
                @Suppress("UNUSED_VARIABLE")
                val shouldSuccess = data as Boolean
                // The Boolean result is ignored, so the loading dialog closes whether it is true
                // or false.
                LoadingDialog.close()
            }
            26 -> {
                val model = data as NavigationButtonModel
                Timber.d("Purchases Clicked")
                model.markBusy()
                PaymentController.launchPurchases(NavigationButtonIdleAction(model, 5))
            }
            27 -> {
                @Suppress("UNUSED_VARIABLE")
                val model = data as NavigationButtonModel
                Timber.d("Account Clicked")
                SettingsAccountFragment().show()
            }
            28 -> {
                @Suppress("UNUSED_VARIABLE")
                val model = data as NavigationButtonModel
                Timber.d("Edit Profile Clicked")
                ProfileEditFragment.create().show()
            }
            else -> {
                // Every mode not matched above, including negative values and anything above 28,
                // lands here and opens the private responses screen.
                @Suppress("UNUSED_VARIABLE")
                val model = data as NavigationButtonModel
                Timber.d("Private Responses Clicked")
                SettingsPrivateResponsesFragment().show()
            }
        }
    }
}
