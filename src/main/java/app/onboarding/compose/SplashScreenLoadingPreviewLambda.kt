/*
 * Function object that composes the splash screen in its visible, loading form for preview,
 * skipping when the composer reports no changes.
 */
package app.onboarding.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.compose.runComposable

import com.syrino.android.features.onboarding.external.screens.compose.SplashScreen

/**
 * Preview of the splash screen already in its loading state: the orb visible with the spinner
 * running around it from the first frame.
 */
object SplashScreenLoadingPreviewLambda : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Low two bits equal to 2 mean nothing changed, so a skipping composer keeps the old output.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) traceEventStart(
            -898388741,
            changed,
            -1,
            "com.syrino.android.features.onboarding.external.screens.compose.ComposableSingletons\$SplashScreenKt.lambda-2.<anonymous>"
        )
        composer.runComposable {
            // Only the two flags are passed; everything else uses SplashScreen's defaults.
            SplashScreen(isVisible = true, isLoading = true)
        }
        // Ends the trace only when tracing is on, pairing with the guarded start above.
        if (isTraceInProgress()) traceEventEnd()
    }
}
