package app.compose.lambdas2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.data.json.webui.JSConfirmDialogData
import com.syrino.android.data.json.webui.JSHeaderAttributionData
import com.syrino.android.data.json.webui.JSHeaderButtonData
import com.syrino.android.data.json.webui.JSMultiItemMenuData
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalProfilePhotoFragmentModel
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.models.json.body.CreateWalletBody
import com.syrino.android.features.webui.WebJSHooks
import com.syrino.android.ui.utils.DialogUtil

/**
 * One runnable per case, handed to the UI thread (or a debouncer) by its callers: kind picks the
 * branch, first and second are the two captured values. Every cast is unchecked, so values of the
 * wrong type for the kind throw ClassCastException.
 */
class CallbackNotifier(val first: Any, val second: Any, val kind: Int) : Runnable {

    override fun run() {
        // Unlisted kinds do nothing and raise no error.
        when (kind) {
            // An accepted invite request of external onboarding.
            3 -> (second as BaseExternalOnboardingComponentFragmentModel)
                .onInviteRequestAccepted(first as InviteRequestUpdateData)

            // A new wallet's body goes to the list's add handler; the list redraws when it is done.
            10 -> {
                val composite = first as WalletsListComposite
                // With no add handler nothing happens and the list is not redrawn; the redraw runs
                // only when the handler calls the action.
                composite.walletsListModel.onAddWalletHandler?.accept(
                    second as CreateWalletBody,
                    MNAction { composite.walletsListAdapter.notifyDataSetChanged() }
                )
            }

            // Kinds 20 and 21 take the hooks first; kinds 23 and 24 take them second, with the
            // dialog data first.
            20 -> (first as WebJSHooks).ui.secondaryTitle.model.setAttribution(second as JSHeaderAttributionData)

            21 -> (first as WebJSHooks).ui.primaryTitle.model.setHeaderButton(second as JSHeaderButtonData)

            23 -> {
                val hooks = second as WebJSHooks
                // A picked item and a cancel each go back to the page through its JS functions.
                DialogUtil.showMultiItemMenuDialog(
                    first as JSMultiItemMenuData,
                    MNConsumer { itemId -> hooks.jsFunctions.multiMenuSelect(itemId) },
                    MNAction { hooks.jsFunctions.multiMenuCancel() }
                )
            }

            24 -> {
                val hooks = second as WebJSHooks
                // The selection goes back to the page through confirmComplete; no cancel action is
                // passed.
                DialogUtil.showConfirmationDialog(
                    first as JSConfirmDialogData,
                    MNConsumer { selection -> hooks.jsFunctions.confirmComplete(selection) }
                )
            }

            // Removes the picked photo from the onboarding preview.
            28 -> ExternalProfilePhotoFragmentModel.resetPhotoPreview(second as StackedAvatarModel)
        }
    }
}
