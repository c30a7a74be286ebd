package app.handlers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.ui.components.ProgressButtonComponent
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

/**
 * Result consumer selected by [kind] for a step started from [target].
 */
class AttributedUserClickHandler<T : Any>(private val target: Any?, private val kind: Int) : MNConsumer<T>, Serializable {

    override fun acceptThrows(value: T) {
        // The value's type depends on kind: CommandError for 12, DeepLinkResult for 15. A mismatch
        // throws ClassCastException.
        when (kind) {
            // The user refresh failed: the pending update still runs, with the cached user.
            12 -> {
                Timber.w("Could not refresh user: %s", (value as CommandError).message)
                (target as MNAction).run()
            }

            // The link was handled: the button is released, and a failure is shown.
            15 -> {
                val result = value as DeepLinkResult
                (target as ProgressButtonComponent).model.markIdle()
                // The button is released before any error dialog, so it is idle on both success
                // and failure.
                if (!result.isSuccess) {
                    DialogUtil.showError(result.originalError)
                }
            }

            else -> throw IllegalArgumentException("Unknown handler kind: $kind")
        }
    }
}
