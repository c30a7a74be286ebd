/*
 * Holds every argument of a Path_9cdaXJ4 call: path data and fill type, fill and stroke brushes
 * with their alphas, stroke geometry and trim values. Invoking it with a Composer and an int
 * replays exactly that call. This lets a vector path be re-emitted later with the captured
 * properties and flags.
 */
package vector

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.Path_9cdaXJ4
import androidx.compose.ui.graphics.vector.PathNode

internal class VectorPathContent(
    private val pathData: List<PathNode>,
    private val pathFillType: PathFillType,
    private val name: String,
    private val fill: Brush?,
    private val fillAlpha: Float,
    private val stroke: Brush?,
    private val strokeAlpha: Float,
    private val strokeWidth: Float,
    private val strokeLineCap: StrokeCap,
    private val strokeLineJoin: StrokeJoin,
    private val strokeLineMiter: Float,
    private val trimPathStart: Float,
    private val trimPathEnd: Float,
    private val trimPathOffset: Float,
    private val `$changed`: Int,
    private val `$changed1`: Int,
    private val `$default`: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The int argument is unused. Only the first changed-flags value gets its lowest bit set. The
     * second passes through updateChangedFlags unmodified, and $default is forwarded as stored.
     */
    override fun invoke(
        p1: Composer,
        p2: Int
    ): Unit = Path_9cdaXJ4(
        pathData,
        pathFillType,
        name,
        fill,
        fillAlpha,
        stroke,
        strokeAlpha,
        strokeWidth,
        strokeLineCap,
        strokeLineJoin,
        strokeLineMiter,
        trimPathStart,
        trimPathEnd,
        trimPathOffset,
        p1,
        updateChangedFlags(`$changed` or 1),
        updateChangedFlags(`$changed1`),
        `$default`
    )
}
