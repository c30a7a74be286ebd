package app.actions

import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import java.io.Serializable

/**
 * A step posted after a delay; [kind] selects it, [target] is the screen that posted it.
 */
class DelayedRunnable(private val target: Any?, private val kind: Int) : Runnable, Serializable {

    override fun run() {
        // Any kind other than 9 throws, so a new step needs its own case here before it is posted.
        // [target] is not read.
        when (kind) {
            // The curtain has risen: onboarding moves on to its next screen.
            9 -> ExternalOnboarding.navigator.currentStrategyFlow.value.goForward()

            else -> throw IllegalArgumentException("Unknown delayed step: $kind")
        }
    }
}
