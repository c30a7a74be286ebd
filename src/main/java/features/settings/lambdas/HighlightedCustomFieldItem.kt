/*
 * Renders one custom-field row inside a lazy list item, with a background that animates between a
 * hover fill and the surface colour depending on the highlighted flag. It takes the item scope,
 * the Composer and the changed bits directly, and ComposeCallbackSwitch wraps it with
 * composableLambdaInstance before handing it to the list. The field and callback captured at
 * construction are passed unchanged to CustomField.
 */
package features.settings.lambdas

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

import app.compose.runComposable
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.settings.screens.CustomField

class HighlightedCustomFieldItem(
    private val highlighted: Boolean,
    private val field: CustomField,
    private val onTrigger: (CustomField) -> Unit,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        p1: LazyItemScope,
        p2: Composer,
        p3: Int
    ) {
        var `$composer` = p2
        val `$changed` = p3
        // When the masked changed bits equal 0x10 and the composer reports skipping, the body is
        // skipped and the group closed with skipToGroupEnd, keeping the earlier output; the item
        // scope p1 is never read.
        if ((`$changed` and 0x11) == 0x10 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            // Trace events are emitted only while a trace is in progress, under the same key used
            // when this item is wrapped in ComposeCallbackSwitch.
            if (isTraceInProgress()) {
                traceEventStart(1691444691, `$changed`, -1, "com.syrino.android.features.settings.screens.PrivateResponsesScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PrivateResponsesScreen.kt:91)")
            }

            `$composer`.runComposable {
                val highlightColor = if (highlighted) {
                    MNTheme.colors.fillHover
                } else {
                    MNTheme.colors.surface
                }

                // The animation state lives in the composition, so when a rebuilt item flips
                // highlighted the colour fades to its new target instead of jumping.
                val highlightedFieldBackgroundColor by animateColorAsState(targetValue = highlightColor,
                    label = "Highlight color")

                // Background is applied before padding, so the colour fills the whole row
                // including the padded area around CustomField.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(highlightedFieldBackgroundColor)
                        .padding(
                            top = MNTheme.spaces.spacing150,
                            start = MNTheme.spaces.spacing200,
                            end = MNTheme.spaces.spacing200,
                            bottom = MNTheme.spaces.spacing150,
                        ),
                ) {
                    CustomField(field, onTrigger)
                }
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
