package app.onboarding.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Box content of the onboarding layout preview ([OnboardingLayoutLambda]). It adds nothing, so the
 * preview shows the layout's background image alone.
 */
object OnboardingLayoutBoxLambda : (BoxScope, Composer, Int) -> Unit {
    override fun invoke(scope: BoxScope, composer: Composer, changed: Int) {
        // Bits 17 clear and bit 16 set mean nothing changed, so a skipping composer keeps the old
        // output.
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Nothing is emitted between the trace start and end, so the box stays empty and only the
        // background shows.
        if (isTraceInProgress()) traceEventStart(
            1590559056,
            changed,
            -1,
            "com.syrino.android.features.onboarding.external.screens.compose.ComposableSingletons\$OnboardingLayoutKt.lambda-1.<anonymous>"
        )
        if (isTraceInProgress()) traceEventEnd()
    }
}
