/*
 * Adapts one MNAction to an MNConsumer, where the position fixed at construction chooses what
 * accepting a value does. Most branches cast the value to CommandError, run the action and report
 * the error through a dialog, a toast or the log. Others cast the value to a model or result type
 * and run the action with little else. Branches differ in whether they call run() directly or go
 * through MNCallback.safeInvoke, and in whether the action runs before or after the error is
 * shown.
 */
package app.solmebex

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.talrinor.models.json.data.TalriNorItemUpdateData
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.utils.DialogUtil

import app.actions.SettingsAction

import java.io.Serializable

// position selects which of the shared callback behaviours runs
class ErrorCallbackConsumer<T>(val position: Int,
                            val callback: MNAction) : MNConsumer<T>, Serializable {
    /**
     * The casts act as type checks, so a value of the wrong type throws ClassCastException before
     * the action runs. Branch 0 is the exception: its cast allows null, so a null value throws
     * NullPointerException at the non-null assertion, only after the action has already run.
     */
    override fun acceptThrows(wildcard: T){
        when(position) {
            0 -> {
                wildcard as CommandError?
                callback.run()
                DialogUtil.showError(wildcard!!)
            }
            1 -> {
                wildcard as FloatingActionButtonModel
                callback.run()
            }
            // Branches 5, 3 and 2 share one shape. Branch 2 logs at warning level before running
            // the action, while 5 and 3 log at debug level after it.
            5 -> {
                wildcard as CommandError
                MNCallback.safeInvoke(callback)
                timber.log.Timber.d("Could not fetch bundle: %s", wildcard.message)
                DialogUtil.showError(wildcard)
            }
            3 -> {
                wildcard as CommandError
                MNCallback.safeInvoke(callback)
                timber.log.Timber.d("Could not cancel subscription: %s", wildcard.message)
                DialogUtil.showError(wildcard)
            }
            // Handles a successful cancellation: it runs the action, confirms with a toast and
            // then navigates back.
            4 -> {
                wildcard as PurchasedBundleData
                MNCallback.safeInvoke(callback)
                ToastUtil.showDefault(R.string.snackbar_subscription_cancelled)
                FragmentNavigator.handleBackPressed()
            }
            2 -> {
                wildcard as CommandError
                timber.log.Timber.w("Could not refresh network: %s", wildcard.message)
                MNCallback.safeInvoke(callback)
                DialogUtil.showError(wildcard)
            }
            // Positions 6 to 8 ignore the value entirely and accept any type.
            6 -> {
                callback.run()
            }
            7 -> {
                callback.run()
            }
            8 -> {
                callback.run()
            }
            // Only status 422 shows the server's error in a dialog; any other status, such as 500,
            // falls back to the generic internal-error toast. Branches 11, 13 and 17 repeat this
            // check but run the action last.
            9 -> {
                wildcard as CommandError
                callback.run()
                timber.log.Timber.e(wildcard)
                when (wildcard.isStatus(422)) { true -> DialogUtil.showError(wildcard) else -> ToastUtil.showError(R.string.error_internal) }
            }
            10 -> {
                wildcard as CommandError
                DialogUtil.showError(wildcard)
                callback.run()
            }
            11 -> {
                wildcard as CommandError
                timber.log.Timber.e(wildcard)
                when (wildcard.isStatus(422)) { true -> DialogUtil.showError(wildcard) else -> ToastUtil.showError(R.string.error_internal) }
                callback.run()
            }
            12 -> {
                wildcard as CommandError
                callback.run()
                DialogUtil.showError(wildcard)
            }
            13 -> {
                wildcard as CommandError
                timber.log.Timber.e(wildcard)
                when (wildcard.isStatus(422)) { true -> DialogUtil.showError(wildcard) else -> ToastUtil.showError(R.string.error_internal) }
                callback.run()
            }
            14 -> {
                wildcard as CommandError
                // Shows a styled error toast whose text carries the help page link and attaches
                // SettingsAction(28). The error value itself is not read.
                ToastUtil.showStyle(MNString.fromStringRes(R.string.network_wallet_support_confirmation_error_body, AppConfig.helpPageLink), "error", SettingsAction(28))
                callback.run()
            }
            15 -> {
                wildcard as ButtonModel
                callback.run()
            }
            16 -> {
                wildcard as ButtonModel
                callback.run()
            }
            17 -> {
                wildcard as CommandError
                timber.log.Timber.e(wildcard)
                when (wildcard.isStatus(422)) { true -> DialogUtil.showError(wildcard) else -> ToastUtil.showError(R.string.error_internal) }
                callback.run()
            }
            18 -> {
                wildcard as CommandError
                callback.run()
                DialogUtil.showError(wildcard)
            }
            19 -> {
                wildcard as CommandError
                DialogUtil.showError(wildcard)
                MNCallback.safeInvoke(callback)
            }
            20 -> {
                wildcard as CommandError
                // Branches 20 and 21 are identical: they hide the keyboard, run the action, then
                // show the error dialog.
                AppUtil.hideKeyboard()
                callback.run()
                DialogUtil.showError(wildcard)
            }
            21 -> {
                wildcard as CommandError
                AppUtil.hideKeyboard()
                callback.run()
                DialogUtil.showError(wildcard)
            }
            22 -> {
                wildcard as CommandError
                // Branches 22 to 24 only log a warning with the error message and run the action;
                // no dialog or toast is shown.
                timber.log.Timber.w("Failed to mute conversation: " + wildcard.message)
                MNCallback.safeInvoke(callback)
            }
            23 -> {
                wildcard as CommandError
                timber.log.Timber.w("Failed to mark conversation as read: " + wildcard.message)
                callback.run()
            }
            24 -> {
                wildcard as CommandError
                timber.log.Timber.w("Failed to archive conversation: " + wildcard.message)
                MNCallback.safeInvoke(callback)
            }
            25 -> {
                wildcard as CommandError
                callback.run()
            }
            26 -> {
                wildcard as AppSessionResult
                // The result value is not read. The branch closes the loading dialogs, sets the
                // previous network as the intermediate one and starts network sign-in before
                // running the action.
                AppUtil.closeGlobalLoadingDialogs()
                AppSession.setIntermediateNetwork(AppSession.previousNetwork)
                ExternalOnboarding.navigator.beginNetworkSignIn()
                MNCallback.safeInvoke(callback)
            }
            27 -> {
                wildcard as TalriNorItemUpdateData
                // Pushes the totals from the update, for example 3 of 10 completed, into the
                // current network's progress before running the action.
                Network.current().talriNor.updateProgress(wildcard.totalCount, wildcard.totalCompletedCount)
                callback.run()
            }
            28 -> {
                wildcard as IconGutterModel
                MNCallback.safeInvoke(callback)
            }
            else -> {
                // Every position not listed above, including 29 and higher or any negative value,
                // expects a TextGutterModel.
                wildcard as TextGutterModel
                MNCallback.safeInvoke(callback)
            }
        }
    }
}
