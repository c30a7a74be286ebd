/*
 * Supplies a composable lambda for use in a row that draws a 12 dp gap and then a 32 dp tappable
 * box holding a 24 dp icon. The lambda captures onClick and icon from the constructor, so each
 * instance always renders the same icon and handler.
 */
package badges

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel

// Trailing title content: a spacer followed by a rounded, clickable icon.
class BadgeTitleIcon(
    val onClick: () -> Unit,
    val icon: IconModel,
) {
    /**
     * In the modifier chain, clip comes before clickable, so the press indication stays inside the
     * 4 dp rounded corners.
     */
    val content: @Composable (RowScope) -> Unit = {
        Spacer(Modifier.width(12.dp))
        Box(
            modifier = Modifier
                .size(32.dp)
                .clip(RoundedCornerShape(4.dp))
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            // Centring the 24 dp icon in the 32 dp box leaves 4 dp on each side, which makes the
            // touch target larger than the icon.
            IconComponent(icon, Modifier.size(24.dp))
        }
    }
}
