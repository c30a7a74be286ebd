/*
 * Composable body, as a plain function object taking the composer and change flags, that draws the
 * Create chooser button with its create-account description and background image. It skips when
 * nothing changed; otherwise it wraps the drawing in optional trace events.
 */
package app.onboarding.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import app.compose.runComposable

import com.syrino.android.R
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.onboarding.external.screens.compose.ChooserButton

/**
 * Preview of the chooser's second button, Create, at full width with no click action.
 */
object ChooserCreateButtonPreviewLambda : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Low two bits equal to 2 mean nothing changed, so a skipping composer keeps the old output.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Trace start and end are each guarded by isTraceInProgress, so they pair up when tracing
        // stays on for the whole call; the key and label only identify this body in traces.
        if (isTraceInProgress()) traceEventStart(
            214047255,
            changed,
            -1,
            "com.syrino.android.features.onboarding.external.screens.compose.ComposableSingletons\$ChooserScreenKt.lambda-2.<anonymous>"
        )
        composer.runComposable {
            ChooserButton(
                title = "Create".toMNString(),
                imageResId = R.drawable.img_onboarding_chooser_background_create,
                description = "create account".toMNString(),
                modifier = Modifier.fillMaxWidth(),
                onClick = {},
            )
        }
        if (isTraceInProgress()) traceEventEnd()
    }
}
