/*
 * Renders a preview column of eight TextComponent rows, one for every mix of strikethrough, shadow
 * and HTML flags, each labelled with its own flag values. The class is the composable content
 * itself, and invoke either emits the column between optional trace events or skips the group. The
 * held Context is used only by the click and long-click handlers, which show a toast.
 */
package app.compose.singletons

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.showToast
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import app.compose.runComposable

/**
 * Preview content showing a text component for every strikethrough, shadow and HTML combination.
 */
class StrikethroughShadowHtmlPreview(val context: Context) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Recomposes unless the low two bits of changed are 2 and the composer is skipping; for
        // changed = 2 on a skipping composer the else branch runs instead.
        if ((changed and 0x3) != 0x2 || !composer.skipping) {
            // The trace start and end calls each check isTraceInProgress on their own, so a trace
            // that begins or ends mid-body records only one side.
            if (isTraceInProgress()) {
                traceEventStart(
                    993941572,
                    changed,
                    -1,
                    "com.syrino.android.ui.compose.components.text.ComposableSingletons\$TextComponentKt.lambda-1.<anonymous>.<anonymous> (TextComponent.kt:211)",
                )
            }

            composer.runComposable {
                Column(horizontalAlignment = Alignment.Start) {
                    // The loop nesting sets the row order: strikethrough varies slowest and HTML
                    // fastest, so the first row is true, true, true and the eighth is false,
                    // false, false.
                    for (strikethrough in listOf(true, false)) {
                        for (shadow in listOf(true, false)) {
                            for (isHtmlText in listOf(true, false)) {
                                TextComponent(
                                    model =
                                        TextModel(
                                            text = MNString.fromString("Strikethrough: $strikethrough, Shadow: $shadow. HTML: $isHtmlText"),
                                            isHtmlText = isHtmlText,
                                            hasShadow = shadow,
                                            isStrikeThrough = strikethrough,
                                        ),
                                    style = MNTheme.newTypography.body,
                                    onClick = { context.showToast("Text Clicked!") },
                                    onLongClick = { context.showToast("Long Text Clicked!") },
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
            composer.skipToGroupEnd()
        }
    }
}
