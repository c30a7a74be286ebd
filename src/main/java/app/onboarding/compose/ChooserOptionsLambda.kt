/*
 * Draws the chooser's two option rows, each with a title, a description and an icon from
 * resources, separated by a VerticalSpacer100. Each row is given its own click callback. The body
 * is a hand-built composable Function2<Composer, Int, Unit> with the usual skip check.
 */
package app.onboarding.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.onboarding.external.screens.compose.ChooserButton
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer100
import app.compose.runComposable

/**
 * The first callback goes to the upper row, the one with the double down arrow, and the second to
 * the lower row, the one with the search icon.
 */
class ChooserOptionsLambda(
    private val onFirstClick: () -> Unit,
    private val onSecondClick: () -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The previous rows are reused when the low two bits of `changed` are 2 and the composer
        // is skipping.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) traceEventStart(
            1724555315,
            changed,
            -1,
            "com.syrino.android.features.onboarding.external.screens.compose.ChooserScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ChooserScreen.kt:172)"
        )
        composer.runComposable {
            // Both rows share horizontal spacing200 padding and no vertical padding, so only the
            // spacer separates them.
            ChooserButton(
                title = MNString.fromStringRes(R.string.choose_path_option_1_1),
                imageResId = R.drawable.ic_down_arrow_double,
                description = MNString.fromStringRes(R.string.choose_path_option_1_2),
                modifier = Modifier.padding(
                    horizontal = MNTheme.spaces.spacing200,
                    vertical = 0.dp
                ),
                onClick = onFirstClick
            )
            // This gives the fixed gap between the two rows.
            VerticalSpacer100()
            ChooserButton(
                title = MNString.fromStringRes(R.string.choose_path_option_2_1),
                imageResId = R.drawable.ic_search,
                description = MNString.fromStringRes(R.string.choose_path_option_2_2),
                modifier = Modifier.padding(
                    horizontal = MNTheme.spaces.spacing200,
                    vertical = 0.dp
                ),
                onClick = onSecondClick
            )
        }
        // This closes the trace section started above when tracing is active.
        if (isTraceInProgress()) traceEventEnd()
    }
}
