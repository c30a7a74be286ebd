/*
 * Composable body that shows one item's image inside an animated-visibility scope. The image is
 * shaped by getShape using the style, whether this item is the list's last, and the background
 * colour.
 */
package garlalin

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import app.compose.runComposable

import com.syrino.android.ui.compose.components.avatar.stack.GarlaLinItem
import com.syrino.android.ui.compose.components.avatar.stack.GarlaLinStyle
import com.syrino.android.ui.compose.components.avatar.stack.getShape
import com.syrino.android.ui.compose.components.image.ImageComponent

class GarlaLinImageContent(
    val item: GarlaLinItem,
    val style: GarlaLinStyle,
    val index: Int,
    val items: SnapshotStateList<GarlaLinItem>,
    val backgroundColor: Color
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(p1: AnimatedVisibilityScope, p2: Composer, p3: Int) {
        // Trace markers are emitted only while tracing is active, and the start and end calls stay
        // paired around the body.
        if (isTraceInProgress()) {
            traceEventStart(
                -247534628,
                p3,
                -1,
                "com.syrino.android.ui.compose.components.avatar.stack.GarlaLinComponent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (GarlaLinComponent.kt:98)"
            )
        }

        p2.runComposable {
            ImageComponent(
                model = item.model,
                modifier = Modifier.getShape(
                    style,
                    index == items.size - 1,
                    false,
                    backgroundColor
                ),
            )
        }

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
