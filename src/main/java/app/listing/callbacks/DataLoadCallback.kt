/*
 * Routes one callback result to one of many fixed reactions, chosen by the integer kind given at
 * construction. Each branch casts the payload to the type that kind expects. It then does any side
 * effect, such as showing an error dialog, closing the loading dialog, updating indicators or
 * opening a settings screen, and then runs or safely invokes the wrapped action. Some branches
 * chain: kind 22 builds a new instance with kind 20, and kind 20 hands kind 24 to a fetch result
 * consumer. The caller must pair each kind with a payload of the matching type.
 */
package app.listing.callbacks

import com.syrino.android.R
import actions.ConfirmedActionRunner

import app.responses.FetchResultConsumer

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.indicators.data.IndicatorData
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.settings.fragments.billing.SettingsBillingFragment
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.components.ToastModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.utils.DialogUtil

import android.view.animation.Animation

import java.io.Serializable

import timber.log.Timber

/**
 * Holds only the branch selector and the follow-up action. The same class serves both success and
 * error paths, so the kind alone decides how a payload is read.
 */
class DataLoadCallback<T>(
    private val kind: Int,
    private val action: MNAction,
) : MNConsumer<T>,
    Serializable {

    override fun acceptThrows(payload: T) {

        // If the payload's type differs from the one the chosen branch casts to, the cast throws
        // before the action runs. A null payload fails the same way, except in kinds 16 and 27,
        // whose casts allow null.
        when (kind) {

            0 -> {
                payload as IconGutterModel
                MNCallback.safeInvoke(action)
            }

            1 -> {
                payload as IconGutterModel
                MNCallback.safeInvoke(action)
            }

            2 -> {
                val fragment = payload as PairConversationDetailFragment

                fragment.show()
                action.run()
            }

            3 -> {
                val error = payload as CommandError

                // The action is not run here. It is wrapped after a back navigation and handed to
                // the error dialog, so going back and then the action happen through the dialog's
                // callback.
                DialogUtil.showError(error, MNAction {

                    // return to the previous screen
                    FragmentNavigator.handleBackPressed()
                    MNCallback.safeInvoke(action)
                })
            }

            4 -> {
                val error = payload as CommandError

                DialogUtil.showError(error, MNAction {

                    // return to the previous screen
                    FragmentNavigator.handleBackPressed()
                    MNCallback.safeInvoke(action)
                })
            }

            5 -> {
                val error = payload as CommandError

                action.run()
            }

            6 -> {
                val error = payload as CommandError

                action.run()
            }

            7 -> {
                // Every indicator in the list is pushed to the repository before the action runs.
                // An empty list leaves the repository untouched and just runs the action.
                val indicatorsList = payload as ListData<IndicatorData>

                for (indicator in indicatorsList.items) {

                    IndicatorsRepository.updateIndicators(indicator)
                }

                action.run()
            }

            8 -> {
                val model = payload as ButtonModel
                action.run()
            }

            9 -> {
                val error = payload as CommandError

                action.run()
            }

            10 -> {
                val title = payload as String
                MNCallback.safeInvoke(action)
            }

            11 -> {
                val title = payload as String
                MNCallback.safeInvoke(action)
            }

            12 -> {
                val model = payload as ToastModel
                MNCallback.safeInvoke(action)
            }

            13 -> {
                val title = payload as String
                MNCallback.safeInvoke(action)
            }

            14 -> {
                val title = payload as String
                MNCallback.safeInvoke(action)
            }

            15 -> {
                val error = payload as CommandError

                // The keyboard is hidden and the action run before the error dialog is shown, so
                // the dialog appears after whatever the action did.
                AppUtil.hideKeyboard()
                action.run()
                DialogUtil.showError(error)
            }

            16 -> {
                val animation = payload as Animation?
                MNCallback.safeInvoke(action)
            }

            17 -> {
                val user = payload as UserData

                LoadingDialog.close()
                MNCallback.safeInvoke(action)
            }

            18 -> {
                val bundle = payload as PurchasedBundleData

                // The action is invoked before the plan screen for the purchased bundle is opened.
                MNCallback.safeInvoke(action)
                FragmentNavigator.showFragment(SettingsPlanFragment.create(bundle))
            }

            19 -> {
                val error = payload as CommandError

                Timber.d("Could not load bundle: %s", error.message)
                DialogUtil.showError(error)
                MNCallback.safeInvoke(action)
            }

            20 -> {
                val buttonClickedSuccess = payload as MNConsumer<Any>

                // Here the payload is the consumer itself, not fetched data. The dark loading
                // dialog is shown, then the current user is refreshed. Success goes to a runner
                // holding both the consumer and the action, and failure goes to a result consumer
                // with kind 24.
                LoadingDialog.showDark()
                User
                    .current()
                    .refresh(
                        ConfirmedActionRunner(buttonClickedSuccess, action),
                        FetchResultConsumer(24, buttonClickedSuccess))
            }

            21 -> {
                val customerData = payload as CustomerData

                MNCallback.safeInvoke(action)
                SettingsBillingFragment.create(customerData).show()
            }

            // offers to retry the user refresh
            22 -> {
                payload as CommandError

                // Retry builds a new instance with kind 20 and the same action, so accepting the
                // retry re-enters the refresh branch above, which expects an MNConsumer payload.
                DialogHelper.showRetryDialog(R.string.error_load_failed,
                    R.string.error_load_failed_message,
                    R.string.action_retry,
                    DataLoadCallback(20, action))
            }

            23 -> {
                val error = payload as CommandError

                Timber.d("Unable to refresh user: %s", error.message)
                DialogUtil.showError(error)
                MNCallback.safeInvoke(action)
            }

            24 -> {
                val error = payload as CommandError

                action.run()
            }

            25 -> {
                val error = payload as CommandError

                action.run()
            }

            26 -> {
                val error = payload as CommandError

                DialogUtil.showError(error)
                action.run()
            }

            27 -> {
                val model = payload as OwnableSpace?

                ExternalServiceHelper.invite(model, action)
                // The loading dialog is closed only after the invite call returns, and the model
                // passed to it may be null.
                LoadingDialog.close()
            }

            28 -> {
                val error = payload as CommandError
                action.run()
            }

            else -> {
                // Any kind not listed above, negatives included, lands here and expects a
                // CommandError. The warning it logs does not include the error's message.
                val e = payload as CommandError
                Timber.w("Some errors may have occurred during fetching relevant data. See logs.")
                MNCallback.safeInvoke(action)
            }
        }
    }
}
