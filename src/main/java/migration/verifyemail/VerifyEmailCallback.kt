/*
 * Handles both outcomes of an email verification request in one serializable consumer chosen by
 * kind: kind 0 treats the value as the success response, and any other kind treats it as a
 * CommandError. Both paths clear the shared model's loading flag before showing a toast.
 */
package migration.verifyemail

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.migration.json.response.EmailValidationData
import com.syrino.android.features.migration.viewmodels.SentVerifyEmailModel
import com.syrino.android.models.utils.ToastUtil
import java.io.Serializable

class VerifyEmailCallback(
    val model: SentVerifyEmailModel,
    val kind: Int
): MNConsumer<Any>, Serializable {

    override fun acceptThrows(it: Any) {
        when(kind) {
            0 -> onResponse(it as EmailValidationData)
            else -> onError(it as CommandError)
        }
    }

    private fun onResponse(response: EmailValidationData) {
        model.isLoading.value = false
        ToastUtil.showSuccess(2131953128)
    }

    private fun onError(error: CommandError) {
        model.isLoading.value = false
        ToastUtil.showError(error)
    }
}
