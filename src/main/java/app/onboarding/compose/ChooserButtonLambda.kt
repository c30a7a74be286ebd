/*
 * Draws a small secondary button with a leading arrow icon, pinned to the bottom-start corner of
 * an enclosing Box, as a hand-built composable body of type Function2<Composer, Int, Unit>. The
 * caller's BoxScope is kept so that `align` can be called outside the Box's own lambda. The
 * interaction source is passed to the button unchanged.
 */
package app.onboarding.compose

import com.syrino.android.R
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.get
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimpleSecondaryButtonStyle
import app.compose.runComposable

class ChooserButtonLambda(
    private val label: MNString,
    private val onClick: () -> Unit,
    private val boxScope: BoxScope,
    private val interactionSource: MutableInteractionSource,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits of `changed` equal 2 and the composer allows skipping, the button
        // emitted last time is reused and nothing below runs.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The trace key and name only label this group in a trace; each start is matched by the
        // end call at the bottom.
        if (isTraceInProgress()) traceEventStart(
            1833859979,
            changed,
            -1,
            "com.syrino.android.features.onboarding.external.screens.compose.ChooserButton.<anonymous>.<anonymous> (ChooserScreen.kt:270)"
        )
        composer.runComposable {
            // The label is resolved from MNString at composition time, and the button gets
            // spacing200 of padding on its start and bottom edges only.
            SimpleButtonComponent(
                model = SimpleButtonModel(
                    label = label.get(),
                    leadingIconResourceId = R.drawable.ic_chooser_arrow,
                    onClick = onClick
                ),
                style = SimpleSecondaryButtonStyle(SimpleButtonSize.Small),
                modifier = with(boxScope) { Modifier.align(Alignment.BottomStart) }
                    .padding(
                        start = MNTheme.spaces.spacing200,
                        bottom = MNTheme.spaces.spacing200
                    ),
                interactionSource = interactionSource
            )
        }
        if (isTraceInProgress()) traceEventEnd()
    }
}
