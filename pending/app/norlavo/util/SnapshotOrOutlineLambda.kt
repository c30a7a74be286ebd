/*
 * Acts as a three-argument function whose meaning is fixed by kind at construction. The stored
 * target, payload and extra supply the remaining inputs, and every value is cast to the type its
 * branch expects, so a mismatched value throws ClassCastException.
 */
package app.norlavo.util

import androidx.compose.material3.carousel.CarouselItemScopeImpl
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.addOutline
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import com.datadog.android.sessionreplay.processor.RecordedDataProcessor
import com.datadog.android.sessionreplay.recorder.Node
import com.datadog.android.sessionreplay.recorder.OrientationChanged
import com.datadog.android.sessionreplay.utils.SessionReplayRumContext

// kind 0 builds a snapshot task, any other kind clips a carousel item's outline into a path
@Suppress("UNCHECKED_CAST")
class SnapshotOrOutlineLambda(
    private val target: Any?,
    private val payload: Any?,
    private val kind: Int,
    private val extra: Any?,
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        return when (kind) {
            0 -> {
                val timestamp = (first as Number).toLong()
                val newContext = second as SessionReplayRumContext
                val currentContext = third as SessionReplayRumContext
                val orientation = extra as OrientationChanged?
                val processor = target as RecordedDataProcessor
                val nodes = payload as List<Node>
                // This only builds the task; handleSnapshots does not run until the returned
                // Runnable is run.
                SnapshotHandlingTask(processor, newContext, currentContext, timestamp, nodes, orientation)
            }
            else -> {
                val path = first as Path
                val size = second as Size
                val direction = third as LayoutDirection
                val scope = target as CarouselItemScopeImpl
                val maskRect = scope.carouselItemInfo.maskRect
                // Intersecting keeps the outline inside both the item's mask and the drawn size.
                // For example, a mask of left 10, top 0, right 110, bottom 200 on a 300 by 200
                // size gives a 100 by 200 rect.
                val rect = maskRect.intersect(size.toRect())
                val rectSize = rect.size
                val density = extra as Density
                val shape = payload as Shape
                val outline = shape.createOutline(rectSize, direction, density)
                path.addOutline(outline)
                // The outline is built at the origin, so it is shifted to the rect's corner, in
                // that example by 10 and 0.
                path.translate(Offset(rect.left, rect.top))
            }
        }
    }
}
