/*
 * Sends one consumer callback to an external onboarding model, chosen by kind. Kind 0 posts an
 * invite update to a notifier on the UI thread, 1 reports a header click, and any other kind
 * reports a footer back click. Only kind 0 reads the consumed value.
 */
package app.dispatch3

import app.compose.lambdas2.CallbackNotifier
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel

import java.io.Serializable

// Header, footer and invite-update callbacks of an external onboarding screen; kind picks which one.
class ExternalOnboardingCallback<T : Any>(
    val model: BaseExternalOnboardingComponentFragmentModel,
    val kind: Int
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(o: T) {
        when (kind) {
            0 -> {
                AppUtil.runOnUiThread(CallbackNotifier(o as InviteRequestUpdateData, model, 3)::run)
            }
            1 -> {
                model.onHeaderClicked()
            }
            else -> {
                model.onFooterBackClicked()
            }
        }
    }
}
