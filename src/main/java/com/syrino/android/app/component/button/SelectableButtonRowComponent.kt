/*
 * Wraps ButtonRowComponent with a selection state. The selected flag picks the container color,
 * gates onSelect inside the click action, and is written into the modifier's semantics so
 * accessibility services report the state. The preview places one unselected and one selected
 * button in a Row inside MNTheme to show both colors side by side.
 */
package com.syrino.android.app.component.button

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import com.syrino.android.app.component.text.LegacyTextComponent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.extensions.toMNColor

/**
 * Button component that supports custom content and is stylized as a row. Pressing the button will
 * first trigger [onSelect] (if [selected] is true) then [onClick].
 */
@Composable
fun SelectableButtonRowComponent(
    onSelect: () -> Unit,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    selected: Boolean = false,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    shape: Shape = MNTheme.shapes.small,
    selectedColor: MNColor = StaticColors.grey2.toMNColor(),
    unselectedColor: MNColor = StaticColors.grey1.toMNColor(),
    onInteraction: ((Interaction) -> Unit)? = null,
    content: @Composable RowScope.() -> Unit,
) {
    // With the defaults, a selected button uses grey2 and an unselected one uses grey1.
    val containerColor = if (selected) selectedColor else unselectedColor

    // The lambda is rebuilt on each recomposition, so it always reads the current selected value.
    val clickAction = {
        if (selected) onSelect()
        onClick()
    }
    ButtonRowComponent(
        onClick = clickAction,
        modifier = modifier.semantics {
            // The parameter named selected shadows the semantics property, so this. is required to
            // assign the property rather than refer to the parameter.
            this.selected = selected
        },
        shape = shape,
        color = containerColor,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment,
        onInteraction = onInteraction,
        content = content
    )
}

@Preview(
    showBackground = true,
    showSystemUi = true
)
@Composable
fun SelectableButtonRowComponentPreview() {
    // The theme wrapper is needed because the default shape and colors read from MNTheme.
    MNTheme {
        Row {
            SelectableButtonRowComponent(onSelect = {}) {
                LegacyTextComponent(MNString.fromString("Peepants Peepants Peepants Peepants Peepants"))
            }
            SelectableButtonRowComponent(onSelect = {}, selected = true) {
                LegacyTextComponent(MNString.fromString("Pos Pos Pos Pos Pos"))
            }
        }
    }
}
