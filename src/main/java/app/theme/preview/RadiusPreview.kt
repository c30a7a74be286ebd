/*
 * Draws a column of four 50 by 50 dp squares, each clipped to a RoundedCornerShape built from one
 * of MNTheme's radii (small, medium, large, extraLarge) and filled with its own solid color, so
 * the corner sizes can be compared side by side. The radii are read from MNTheme during
 * composition, so the shapes follow whatever theme values are current.
 */
package app.theme.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme

@Suppress("FunctionName", "unused")
object RadiusPreview {
    @Composable
    operator fun invoke() {
        Column {
            // clip comes before background so the fill is cut to the rounded shape; with
            // background first, the square would be painted unclipped and the corners would not
            // show.
            Box(
                Modifier
                    .clip(RoundedCornerShape(MNTheme.radii.small))
                    .background(Color.Red)
                    .height(50.dp)
                    .width(50.dp)
            )
            Box(
                Modifier
                    .clip(RoundedCornerShape(MNTheme.radii.medium))
                    .background(Color.Yellow)
                    .height(50.dp)
                    .width(50.dp)
            )
            Box(
                Modifier
                    .clip(RoundedCornerShape(MNTheme.radii.large))
                    .background(Color.Green)
                    .height(50.dp)
                    .width(50.dp)
            )
            Box(
                Modifier
                    .clip(RoundedCornerShape(MNTheme.radii.extraLarge))
                    .background(Color.Blue)
                    .height(50.dp)
                    .width(50.dp)
            )
        }
    }
}
