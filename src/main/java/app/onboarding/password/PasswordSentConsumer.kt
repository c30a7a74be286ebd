/*
 * Kind 0 reacts to the alert button by starting an intermediate sign-in with the stored onboarding
 * credentials. It passes a kind 1 instance of this class as the result consumer. Kind 1 then
 * advances the onboarding strategy on success or shows the disabled alert dialog. T is checked
 * only by the casts, so each kind must receive its matching result type or a ClassCastException is
 * thrown.
 */
package app.onboarding.password

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalAlertPasswordSentFragmentModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

// MNConsumer for the password-sent alert: button click and sign-in result
class PasswordSentConsumer<T>(
    private val model: ExternalAlertPasswordSentFragmentModel,
    private val kind: Int,
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(result: T) {
        when (kind) {
            0 -> onSetupRenewButton(result as ButtonModel)
            else -> onHandleSignIn(result as AppSessionResult)
        }
    }

    private fun onSetupRenewButton(buttonModel: ButtonModel) {
        AppSession.intermediateSignIn(
            model.handler,
            ExternalOnboarding.userCredentials,
            PasswordSentConsumer(model, 1)
        )
    }

    private fun onHandleSignIn(signInResult: AppSessionResult) {
        // Any result that is not a success leads to the same info dialog, whatever its cause.
        if (signInResult.isSuccess) {
            model.strategy.goForward()
        } else {
            DialogUtil.showInfo(
                MNString.fromStringRes(R.string.external_forgot_password_alert_disabled_title),
                MNString.fromStringRes(R.string.external_forgot_password_alert_disabled_body)
            )
        }
    }
}
