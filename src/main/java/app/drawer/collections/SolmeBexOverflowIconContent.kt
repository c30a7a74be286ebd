/*
 * Draws an optional small grey icon for a ColumnScope slot. When the resource id is null, nothing
 * is emitted and the caller's icon container stays empty.
 */
package app.drawer.collections

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.component.icon.IconComponent
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.features.drawer.components.SMALL_ICON_SIZE

internal class SolmeBexOverflowIconContent(
    @DrawableRes private val iconRes: Int?,
) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope) {
        // The overflow row passes null for the see-more entry, which leaves its icon slot blank.
        iconRes?.let { iconResId ->
            IconComponent(
                modifier = Modifier.size(SMALL_ICON_SIZE),
                iconRes = iconResId,
                tint = StaticColors.grey6,
            )
        }
    }
}
