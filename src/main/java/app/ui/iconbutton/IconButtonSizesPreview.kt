/*
 * Lays out a preview grid with one row for each FilledIconButtonSize entry, taken in declaration
 * order. Each row maps the icon-button size to the SimpleButtonSize of the same name for a leading
 * text button, then draws four icon buttons that share that size and icon. The four differ only by
 * isEnabled and by the interaction source passed in. Hover and pressed looks come from the shared
 * hoverInteractionSource and pressInteractionSource, not from touch input.
 */
package app.ui.iconbutton

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimpleSecondaryButtonStyle
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonSize
import com.syrino.android.ui.compose.components.iconbutton.hoverInteractionSource
import com.syrino.android.ui.compose.components.iconbutton.pressInteractionSource

/**
 * Preview showing FilledIconButton in every size.
 *
 * Each row pairs a secondary SimpleButton of the matching size with icon buttons
 * in disabled, default, hover and pressed states.
 */
@Composable
fun IconButtonSizesPreview() {
    // The surface background sits on the outer Column, so every row's button colors are seen
    // against the same theme surface.
    Column(modifier = Modifier.background(MNTheme.colors.surface)) {
        // Because rows come from entries, adding a size constant adds a row here without other
        // changes to the loop.
        FilledIconButtonSize.entries.forEach { size ->
            Row(Modifier) {
                // The when is used as a value and has no else branch, so it must cover every
                // FilledIconButtonSize constant; a new constant without a branch here fails to
                // compile.
                val buttonSize = when (size) {
                    // The mapping is one-to-one by name; for example, the Medium row gets a Medium
                    // secondary text button.
                    FilledIconButtonSize.Tiny -> SimpleButtonSize.Tiny
                    FilledIconButtonSize.Small -> SimpleButtonSize.Small
                    FilledIconButtonSize.Medium -> SimpleButtonSize.Medium
                    FilledIconButtonSize.Large -> SimpleButtonSize.Large
                }
                // The text button comes first in the row so the icon buttons can be compared with
                // a text button of the same size step.
                SimpleButtonComponent(SimpleButtonModel("Example"), SimpleSecondaryButtonStyle(buttonSize))
                // This 2.dp gap only separates the text button from the icon buttons; the four
                // icon buttons have no spacer between them.
                Spacer(modifier = Modifier.width(2.dp))

                // Disabled state
                FilledIconButtonComponent(
                    model = FilledIconButtonModel(
                        iconRes = R.drawable.ic_icon_download,
                        size = size,
                        contentDescription = "".toMNString(),
                        onClick = {},
                        isEnabled = false
                    )
                )

                // Default state
                FilledIconButtonComponent(
                    model = FilledIconButtonModel(
                        iconRes = R.drawable.ic_icon_download,
                        size = size,
                        contentDescription = "".toMNString(),
                        onClick = {}
                    )
                )

                // Hover state
                FilledIconButtonComponent(
                    model = FilledIconButtonModel(
                        iconRes = R.drawable.ic_icon_download,
                        size = size,
                        contentDescription = "".toMNString(),
                        onClick = {}
                    ),
                    interactionSource = hoverInteractionSource
                )

                // Pressed state
                FilledIconButtonComponent(
                    model = FilledIconButtonModel(
                        iconRes = R.drawable.ic_icon_download,
                        size = size,
                        contentDescription = "".toMNString(),
                        onClick = {}
                    ),
                    interactionSource = pressInteractionSource
                )
            }
        }
    }
}
