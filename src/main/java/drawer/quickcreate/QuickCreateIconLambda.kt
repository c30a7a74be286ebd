/*
 * Defines a column-scoped composable lambda that draws the quick-create icon with the theme's icon
 * colour and a string resource. The row-scoped text lambda places this icon inside an
 * IconContainer, ahead of its label.
 */
package drawer.quickcreate

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel

val QuickCreateIconLambda: @Composable ColumnScope.() -> Unit = {
    // The icon is drawn at a fixed 20dp.
    IconComponent(IconModel(R.drawable.ic_new_circle, MNTheme.colors.icon, MNString.fromStringRes(R.string.create_new_content_native)),
                 Modifier.size(20.dp))
}
