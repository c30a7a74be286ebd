/*
 * Draws a checkbox that shows whether a custom item is selected and reports each toggle through
 * onToggle, using theme colours.
 */
package com.syrino.android.ui.components.drilldownselection

import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.compose.delegates.BooleanCallback
import com.syrino.android.app.theme.MNTheme

/** Checkbox shown for a custom item in the default item renderer. */
class DefaultItemRendererLambda(val item: DrilldownRendererData<*>, val onToggle: () -> Unit) {
    @Composable
    operator fun invoke() {
        // This cast throws for anything that is not a CustomItem, so only custom items may be
        // passed in.
        val selected = (item as DrilldownRendererData.CustomItem<*>).isSelected
        // remember keyed on onToggle keeps one callback across recompositions and builds a new one
        // only when onToggle changes.
        val checkedChange = remember(onToggle) { BooleanCallback(onToggle, 2) as (Boolean) -> Unit }
        // Checked and unchecked boxes both use the icon colour, the check mark uses fill, and both
        // disabled states use the icon colour at 40% opacity.
        Checkbox(
            checked = selected,
            onCheckedChange = checkedChange,
            colors = CheckboxDefaults.colors(
                MNTheme.colors.icon,
                MNTheme.colors.icon,
                MNTheme.colors.fill,
                MNTheme.colors.icon.copy(alpha = 0.4f),
                MNTheme.colors.icon.copy(alpha = 0.4f)
            ),
        )
    }
}
