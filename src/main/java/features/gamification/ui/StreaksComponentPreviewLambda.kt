/*
 * Shows StreaksComponent fed with previewModel inside a full-width, surface-colored Box, as a
 * singleton composable lambda with no state of its own. Each invoke either skips its group or
 * wraps the layout in optional trace events.
 */
package features.gamification.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import app.compose.runComposable
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.gamification.components.StreaksComponent
import com.syrino.android.features.gamification.components.previewModel
import com.syrino.android.features.gamification.models.StreaksComponentModel

/**
 * A single shared object is enough because the lambda captures no values, so every call builds the
 * same layout.
 */
@Suppress("ktlint")
internal object StreaksComponentPreviewLambda : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        _changed: Int,
        ) {
        // Skips only when the low two bits of _changed equal 2 (6 and 3 gives 2) and the composer
        // is skipping. Any other value, such as 7, renders.
        if (((_changed and 3) == 2) && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The trace start and end are each guarded by the same check.
            if (isTraceInProgress()) {
                traceEventStart(1626814557, _changed, -1, "com.syrino.android.features.gamification.components.ComposableSingletons\$StreaksComponentKt.lambda-1.<anonymous> (StreaksComponent.kt:207)")
            }
            composer.runComposable {
                Box(
                    modifier = Modifier
                        .background(MNTheme.colors.surface)
                        .fillMaxWidth()
                        .padding(vertical = MNTheme.spaces.spacing100),
                    ) {
                    // StreaksComponentModel wraps the shared previewModel.
                    StreaksComponent(StreaksComponentModel((previewModel)))
                }
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
