/*
 * Draws the full-width primary "next" button, a medium SimpleButtonComponent whose label comes
 * from a string resource, as a hand-built composable body of type Function2<Composer, Int, Unit>.
 * It skips recomposition when nothing changed.
 */
package app.onboarding.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import app.compose.runComposable

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.get
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle

/**
 * Holds only the click callback, which is passed to the button model unchanged.
 */
class ChooserNextButtonLambda(
    private val onClick: () -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The low two bits equal to 2 mean the caller reports no change; if the composer can also
        // skip, the previous button is kept.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Tracing is optional, and each start here is paired with the end call below.
        if (isTraceInProgress()) traceEventStart(
            -232875478,
            changed,
            -1,
            "com.syrino.android.features.onboarding.external.screens.compose.ChooserScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ChooserScreen.kt:191)"
        )
        composer.runComposable {
            // Horizontal spacing200 and vertical spacing100 are applied before `fillMaxWidth`, so
            // the button fills the width left inside that padding.
            SimpleButtonComponent(
                model = SimpleButtonModel(
                    label = MNString.fromStringRes(R.string.next_lower).get(),
                    onClick = onClick
                ),
                style = SimplePrimaryButtonStyle(SimpleButtonSize.Medium),
                modifier = Modifier.padding(
                    horizontal = MNTheme.spaces.spacing200,
                    vertical = MNTheme.spaces.spacing100
                )
                    .fillMaxWidth()
            )
        }
        // This ends the trace section only when tracing was active at the start.
        if (isTraceInProgress()) traceEventEnd()
    }
}
