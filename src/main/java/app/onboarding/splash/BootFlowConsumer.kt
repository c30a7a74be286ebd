/*
 * Drives the splash screen through two boot stages, each ending in a Boolean result that says
 * whether the flow was rerouted. A kind-0 instance starts the fade and, if not rerouted, calls
 * App.finishBoot with a new kind-1 instance. That kind-1 instance advances the onboarding model
 * unless it too was rerouted.
 */
package app.onboarding.splash

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.features.onboarding.external.screens.start.splash.ExternalSplashFragmentModel
import java.io.Serializable
import timber.log.Timber

// kind 0 handles the "continue boot" result, any other kind the "finish boot" result.
class BootFlowConsumer<T : Any>(
    private val model: ExternalSplashFragmentModel,
    private val kind: Int,
) : MNConsumer<T>, Serializable {

    override fun acceptThrows(value: T) {
        // The cast throws ClassCastException if the consumer receives anything other than a
        // Boolean.
        val rerouted = value as Boolean
        when (kind) {
            0 -> {
                Timber.d("Continue Boot Completed...")

                model.splashModel.beginFade()

                if (rerouted) {
                    Timber.d("Boot Flow Rerouted by Application Manager. Handing off Control...")
                } else {
                    Timber.d("Boot Flow Continuing to Finish Boot...")
                    App.finishBoot(null, BootFlowConsumer(model, 1))
                }
            }
            else -> {
                Timber.d("Finish Boot Completed...")

                if (rerouted) {
                    Timber.d("Boot Flow Rerouted by Application Manager. Handing off Control...")
                } else {
                    Timber.d("Continuing Onboarding...")
                    model.goForward()
                }
            }
        }
    }
}
