/*
 * Draws a themed Material checkbox for one drilldown row. Its checked state comes only from the
 * row's renderer data, and every toggle is forwarded to a click callback that ignores the new
 * value.
 */
package com.syrino.android.ui.components.drilldownselection

import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.syrino.android.app.theme.MNTheme

class CheckboxItemRenderer(
    private val rendererData : DrilldownRendererData<*>,
    private val onClick : () -> Unit,
    private val enabled : Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Checkbox(
            checked = (rendererData as DrilldownRendererData.RegularItem<*>).isSelected,
            onCheckedChange = remember(onClick) { { _: Boolean -> onClick() } },
            enabled = enabled,
            colors = CheckboxDefaults.colors(
                checkedColor = MNTheme.colors.icon,
                uncheckedColor = MNTheme.colors.icon,
                checkmarkColor = MNTheme.colors.fill,
                disabledColor = MNTheme.colors.icon.copy(alpha = 0.4f),
                disabledIndeterminateColor = MNTheme.colors.icon.copy(alpha = 0.4f),
            )
        )
    }

}
