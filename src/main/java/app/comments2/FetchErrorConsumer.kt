/*
 * Routes error and button results to a stored consumer according to kind. Kinds 0 through 4 each
 * log a CommandError with their own message, at debug level for 0 and error level for 1 to 4. They
 * then pass the error through MNCallback.safeInvoke. Kind 5 and every other kind forward the
 * received button component itself with a direct accept.
 */
package app.comments2

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.ProgressButtonComponent
import java.io.Serializable
import timber.log.Timber

class FetchErrorConsumer<T : Any>(
    val kind: Int,
    val consumer: MNConsumer<*>
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(value: T) {
        @Suppress("UNCHECKED_CAST")
        val consumer = consumer as MNConsumer<Any>
        when (kind) {
            0 -> {
                val error = value as CommandError
                Timber.d("Request to validate member IDs for mention failed: ${error.message}")
                // Every error branch forwards the same CommandError it received; only the log text
                // and level differ.
                MNCallback.safeInvoke(consumer, error)
            }
            1 -> {
                val error = value as CommandError
                Timber.e("Failed to fetch child thread: ${error.message}")
                MNCallback.safeInvoke(consumer, error)
            }

            2 -> {
                val error = value as CommandError
                Timber.e("Children comments fetch failure: ${error.message}")
                MNCallback.safeInvoke(consumer, error)
            }
            3 -> {
                val error = value as CommandError
                Timber.e("Target comment fetch failure: ${error.message}")
                MNCallback.safeInvoke(consumer, error)
            }

            4 -> {
                val error = value as CommandError
                Timber.e("Default comment thread fetch failure ${error.message}")
                MNCallback.safeInvoke(consumer, error)
            }

            5 -> {
                val progressButton = value as ProgressButtonComponent
                // Button branches call accept directly rather than safeInvoke. The component
                // passes through with only its type checked by the cast.
                consumer.accept(progressButton)
            }

            else -> {
                val legacyButton = value as LegacyButtonComponent
                // Any kind other than 0 to 5 ends here and expects a LegacyButtonComponent.
                consumer.accept(legacyButton)
            }
        }
    }
}
