/*
 * Emits, inside a row, a 12dp gap followed by a 32dp clickable box with 4dp rounded corners that
 * centres a 24dp icon.
 */
package app.compose.lambdas3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel

class GiftTitleIcon(val iconModel: IconModel) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Spacer(modifier = Modifier.width(12.dp))
        // Because clip is applied before clickable, the touch area and its indication follow the
        // rounded shape. The remember call has no keys, so the click handler is created once and
        // kept for as long as this call stays in the composition.
        Box(modifier = Modifier.size(32.dp).clip(RoundedCornerShape(4.dp)).clickable(onClick = remember { NoArgAction(1) }), contentAlignment = Alignment.Center) {
            // A 24dp icon centred in the 32dp box leaves 4dp on every side.
            IconComponent(iconModel, Modifier.size(24.dp))
        }
    }
}
