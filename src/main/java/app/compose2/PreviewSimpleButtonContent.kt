/*
 * Renders a preview column of simple buttons for one size. For each of five styles, in the order
 * primary, secondary, tertiary, warning and caution, it emits two full-width buttons, one with a
 * leading and one with a trailing icon. It then adds a FlowRow built by ComposeContentLambda from
 * the same model and style. All buttons share one model whose label comes from the size and whose
 * click action is remembered across recompositions.
 */
package app.compose2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.remember
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.syrino.android.R
import com.syrino.android.extensions.simpleName
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimpleButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleCautionButtonStyle
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleSecondaryButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleTertiaryButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleWarningButtonStyle

import app.compose.ComposeHelpers
import app.compose.runComposable
import previews.PreviewClickAction

/**
 * The opt-in covers FlowRow, which sits behind ExperimentalLayoutApi, and the unchecked-cast
 * suppression covers the casts to () -> Unit and to the FlowRowScope content type.
 */
@OptIn(ExperimentalLayoutApi::class)
@Suppress("UNCHECKED_CAST")
class PreviewSimpleButtonContent(
    @JvmField val size: SimpleButtonSize
) : Function2<Composer, Int, Unit> {

    override operator fun invoke(composer: Composer, changed: Int) {
        // Only a masked value of 2 allows skipping: changed = 6 masks to 2 and may skip when the
        // composer is skipping, while changed = 3 masks to 3 and always runs.
        if (changed and 0x3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) traceEventStart(
                -653514728,
                changed,
                -1,
                "com.syrino.android.ui.compose.components.button.PreviewSimpleButtonComponent.<anonymous> (SimpleButtonComponent.kt:146)"
            )
            composer.runComposable {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    val label = size.simpleName()
                    // remember keeps the same PreviewClickAction instance across recompositions,
                    // so every button in the preview gets the same click handler object.
                    val onClick = remember { PreviewClickAction(1) } as () -> Unit
                    // The model is rebuilt on every composition, and only its onClick stays the
                    // same object.
                    val model = SimpleButtonModel(label, onClick = onClick)
                    val list = listOf<SimpleButtonStyle>(
                        SimplePrimaryButtonStyle(size),
                        SimpleSecondaryButtonStyle(size),
                        SimpleTertiaryButtonStyle(size),
                        SimpleWarningButtonStyle(size),
                        SimpleCautionButtonStyle(size)
                    )
                    for (style in list) {
                        // Both full-width variants get the label followed by " Full Width" and the
                        // same preview drawable, and they differ only in whether that drawable is
                        // the leading or the trailing icon.
                        val leadingIconModel = model.copy(
                            label = ComposeHelpers.concatStrings(model.label, " Full Width"),
                            leadingIconResourceId = R.drawable.ic_preview_button
                        )
                        SimpleButtonComponent(
                            model = leadingIconModel,
                            style = style,
                            modifier = Modifier.fillMaxWidth()
                        )
                        SimpleButtonComponent(
                            model = model.copy(
                                label = ComposeHelpers.concatStrings(model.label, " Full Width"),
                                trailingIconResourceId = R.drawable.ic_preview_button
                            ),
                            style = style,
                            modifier = Modifier.fillMaxWidth()
                        )
                        // The row of disabled, enabled, loading and icon buttons for this style.
                        FlowRow(content = ComposeContentLambda(model, style, 0) as @Composable FlowRowScope.() -> Unit)
                    }
                }
            }
            if (isTraceInProgress()) traceEventEnd()
        }
    }
}
