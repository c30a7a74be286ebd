/*
 * Acts as the failure branch of a multi-step resolution. The caller fixes a kind, and when a step
 * reports back, the consumer logs a warning and forwards the error it was built with, not the one
 * it received. Kinds 0 to 5 cast the value to CommandError and every other kind casts it to
 * Boolean, so the kind must match what the reporting step delivers or the cast throws
 * ClassCastException.
 */
package app.session.flow

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.LoadingDialog

import timber.log.Timber

import java.io.Serializable

/**
 * Logs a failed step of an error resolution and hands the original [error] back to [consumer].
 * The last kind closes the loading dialog and reports the error only when the reload failed.
 */
class ErrorLoggingConsumer<T>(
	@JvmField val consumer: MNConsumer<CommandError>?,
	@JvmField val error: CommandError,
	@JvmField val kind: Int
) : MNConsumer<T>, Serializable {

	override fun acceptThrows(value: T) {
		when (kind) {
			0 -> {
				// The step's own error only supplies the log text.
				val networkError = value as CommandError
				Timber.w("Payment Resolution Failed: Network Fetch Failed: ${networkError.message}")
				MNCallback.safeInvoke(consumer, error)
			}

			1 -> {
				val networkError = value as CommandError
				Timber.w("Payment Resolution Failed: Space Fetch Failed: ${networkError.message}")
				MNCallback.safeInvoke(consumer, error)
			}

			2 -> {
				val networkError = value as CommandError
				Timber.w("Error Resolution Failed: Network Fetch Failed: ${networkError.message}")
				MNCallback.safeInvoke(consumer, error)
			}

			3 -> {
				val networkError = value as CommandError
				Timber.w("Payment Resolution Failed: User Fetch Failed: ${networkError.message}")
				MNCallback.safeInvoke(consumer, error)
			}

			4 -> {
				val networkError = value as CommandError
				Timber.w("Error Resolution Failed: Diagnose Failed: ${networkError.message}")
				MNCallback.safeInvoke(consumer, error)
			}

			5 -> {
				val networkError = value as CommandError
				// Kinds 3 and 5 log identical text, so the log alone cannot tell them apart.
				Timber.w("Payment Resolution Failed: User Fetch Failed: ${networkError.message}")
				MNCallback.safeInvoke(consumer, error)
			}

			else -> {
				// Here the value is the reload outcome. The dialog closes on both outcomes, and
				// true ends the chain without calling consumer.
				val reloadSuccessful = value as Boolean
				LoadingDialog.close()
				if (!reloadSuccessful) {
					MNCallback.safeInvoke(consumer, error)
				}
			}
		}
	}
}
