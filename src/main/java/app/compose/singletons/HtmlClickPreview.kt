/*
 * Renders a preview column of eight TextComponent rows, one for each mix of HTML on or off, the
 * given click handler present or null, and the given long-click handler present or null. The class
 * is itself the composable content: the runtime calls invoke with a Composer and a changed
 * bitmask. The body then either emits the column between optional trace events or skips the group.
 */
package app.compose.singletons

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import app.compose.runComposable

/**
 * Preview content showing text components with and without HTML, click and long-click handlers.
 */
class HtmlClickPreview(
    val onClick: () -> Unit,
    val onLongClick: () -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // The body is skipped only when the low two bits of changed equal 2 and the composer is
        // skipping. For example, changed = 6 has low bits 2, so a skipping composer jumps to the
        // group end, while changed = 1 always runs the body.
        if ((changed and 0x3) != 0x2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    63955229,
                    changed,
                    -1,
                    "com.syrino.android.ui.compose.components.text.ComposableSingletons\$TextComponentKt.lambda-2.<anonymous>.<anonymous> (TextComponent.kt:252)",
                )
            }

            composer.runComposable {
                Column(horizontalAlignment = Alignment.Start) {
                    for (isHtmlText in listOf(true, false)) {
                        // Passing null for a handler shows how TextComponent renders without that
                        // interaction, and each row's label states which handlers are non-null.
                        for (oClick in listOf(onClick, null)) {
                            for (oLongClick in listOf(onLongClick, null)) {
                                TextComponent(
                                    model =
                                        TextModel(
                                            text = MNString.fromString("HTML: $isHtmlText, onClick: ${oClick != null}, onLongClick: ${oLongClick != null}"),
                                            isHtmlText = isHtmlText,
                                        ),
                                    style = MNTheme.newTypography.body,
                                    onClick = oClick,
                                    onLongClick = oLongClick,
                                )
                            }
                        }
                    }
                }
            }

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping leaves the content composed earlier in place, so nothing is emitted and no
            // trace event is recorded.
            composer.skipToGroupEnd()
        }
    }
}
