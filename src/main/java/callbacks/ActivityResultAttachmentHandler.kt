package callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragmentModel
import com.syrino.android.ui.fragments.MBFragment
import java.io.Serializable
import timber.log.Timber

/**
 * Error path of the network refresh that follows a buy-bundle failure for a plan no longer valid
 * ([kind] 3): when the refresh fails as well, the original buy error goes to the model's
 * buy-bundle failure handling.
 */
class ActivityResultAttachmentHandler(
    private val kind: Int,
    private val model: ExternalNonpaidPlanBuyFragmentModel?,
    private val buyError: CommandError,
    private val fragment: MBFragment,
    private val onRetry: MNAction?
) : MNConsumer<CommandError>, Serializable {

    override fun acceptThrows(error: CommandError) {
        // The refresh error is only logged; the error handled below is the buy error, the one the
        // user acted on.
        Timber.w("Network refresh failed: %s", error.message)
        // A null model drops the buy error, so no failure handling or retry follows.
        model?.onBuyBundleFailed(buyError, fragment, onRetry)
    }
}
