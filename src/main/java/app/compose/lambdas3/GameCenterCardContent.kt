/*
 * Draws a card row with an icon on the left and, to its right, a bold title above a
 * tertiary-coloured subtitle. The class only holds the four display values, and calling the
 * instance from a composable emits the layout.
 */
package app.compose.lambdas3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import colors.titleTextColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer100
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

class GameCenterCardContent(val icon: Int, val iconColor: Color, val title: MNString, val subtitle: MNString) {
    @Composable
    operator fun invoke() {
        // Padding comes from the theme spacing tokens: spacing200 on the left and right, and
        // spacing150 on the top and bottom.
        Row(modifier = Modifier.padding(horizontal = MNTheme.spaces.spacing200, vertical = MNTheme.spaces.spacing150), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            IconComponent(IconModel(icon, iconColor, MNString.EMPTY))
            HorizontalSpacer100()
            // The column is top-aligned inside a top-aligned row, so the title's top edge lines up
            // with the icon's top edge instead of the pair being centred.
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // Both texts are given maxLines = 1, so the title and subtitle each take at most a
                // single line.
                TextComponent(TextModel(title, textColor = titleTextColor(MNTheme), maxLines = 1), MNTheme.newTypography.labelLargeBold)
                TextComponent(TextModel(subtitle, textColor = MNTheme.colors.textTertiary, maxLines = 1), MNTheme.newTypography.labelMedium)
            }
        }
    }
}
