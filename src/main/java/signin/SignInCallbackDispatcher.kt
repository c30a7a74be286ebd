package signin

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalAlertPasswordSentFragmentModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * Result of the sign-in after a password reset ([kind] 1): a successful sign-in moves the flow
 * forward; otherwise the password is not renewed yet, the member is told so and stays on the
 * alert.
 */
class SignInCallbackDispatcher(
    private val model: ExternalAlertPasswordSentFragmentModel,
    private val kind: Int
) : MNConsumer<AppSessionResult?>, Serializable {

    override fun acceptThrows(result: AppSessionResult?) {
        // A null result counts as failure, as does an unsuccessful one; only a success moves the
        // flow forward.
        if (result != null && result.isSuccess) {
            model.strategy.goForward()
        } else {
            // Failure only shows this dialog; the flow does not move.
            DialogUtil.showInfo(
                MNString.fromStringRes(R.string.external_forgot_password_alert_disabled_title),
                MNString.fromStringRes(R.string.external_forgot_password_alert_disabled_body)
            )
        }
    }
}
