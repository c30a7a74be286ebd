package actions

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalNetworkJoinSignUpFragmentModel
import java.io.Serializable
import timber.log.Timber

/**
 * Error path of creating the membership status after a join sign-up ([kind] 27): the error goes on
 * to the screen's sign-up error consumer.
 */
class ModelCallbackDispatcher(
    private val model: ExternalNetworkJoinSignUpFragmentModel,
    private val onError: MNConsumer<CommandError>,
    private val kind: Int
) : MNConsumer<CommandError>, Serializable {

    /**
     * [model] is held but not touched. The error reaches [onError] unchanged, after the warning is
     * logged.
     */
    override fun acceptThrows(error: CommandError) {
        Timber.w("Membership status creation failed. Bubbling error up...")
        MNCallback.safeInvoke(onError, error)
    }
}
