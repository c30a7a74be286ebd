/*
 * Lays out the inside of a button: a Box centers a Row that runs the caller's content, and while
 * isLoading is true the Row is made fully transparent and a CircularProgressIndicator is drawn
 * over it. The Row is hidden with alpha rather than removed, so it still takes its measured space
 * and the button keeps its size when loading starts or stops. Instances are invoked as a RowScope
 * composable lambda, and style supplies the content color and spinner size.
 */
package app.compose2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.testTag

import com.syrino.android.ui.compose.components.button.ButtonStyle

import app.compose.runComposable

class ButtonContainerContent(
    @JvmField val isLoading: Boolean,
    @JvmField val style: ButtonStyle,
    @JvmField val content: Function3<RowScope, Composer, Int, Unit>
) : Function3<RowScope, Composer, Int, Unit> {

    override operator fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Only a masked value of 16 lets the group be skipped: changed = 0x12 masks to 0x10 and
        // may skip if the composer is skipping, while 0x13 masks to 0x11 and always runs the body.
        if (changed and 0x11 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) traceEventStart(
                1950452262,
                changed,
                -1,
                "com.syrino.android.ui.compose.components.button.ButtonContainerLayout.<anonymous> (ButtonContainerLayout.kt:76)"
            )
            composer.runComposable {
                // Outer box that centers the row and the spinner
                Box(contentAlignment = Alignment.Center) {
                    // Row holding the button content, hidden while loading
                    Row(
                        modifier = Modifier.alpha(if (isLoading) 0.0f else 1.0f),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // 6 marks the scope argument as static.
                        content.invoke(this, currentComposer, 6)
                    }
                    if (isLoading) {
                        // Both colors come from the style's content color, with alpha 0.6 for the
                        // arc and 0.1 for the track, so the spinner matches the hidden content's
                        // color.
                        val spinnerColor = style.computeContentColor().copy(alpha = 0.6f)
                        val trackColor = style.computeContentColor().copy(alpha = 0.1f)
                        // The test tag lets UI tests find the spinner while loading.
                        CircularProgressIndicator(
                            modifier = Modifier.size(style.size.spinnerSize).testTag("Button Spinner"),
                            color = spinnerColor,
                            backgroundColor = trackColor,
                            strokeCap = StrokeCap.Round
                        )
                    }
                }
            }
            if (isTraceInProgress()) traceEventEnd()
        }
    }
}
