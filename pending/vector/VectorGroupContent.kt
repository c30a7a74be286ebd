/*
 * Captures every argument of a Group call and replays that call when invoked with a Composer and
 * an int. This lets the same group be emitted again later with identical transform values, clip
 * path and child content.
 */
package vector

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.vector.Group
import androidx.compose.ui.graphics.vector.PathNode

internal class VectorGroupContent(
    private val name: String,
    private val rotation: Float,
    private val pivotX: Float,
    private val pivotY: Float,
    private val scaleX: Float,
    private val scaleY: Float,
    private val translationX: Float,
    private val translationY: Float,
    private val clipPathData: List<PathNode>,
    private val content: Function2<Composer, Int, Unit>,
    private val `$changed`: Int,
    private val `$default`: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The incoming int is ignored. The stored changed flags get their lowest bit set before going
     * through updateChangedFlags, and $default is forwarded as stored.
     */
    override fun invoke(p1: Composer, p2: Int): Unit = Group(
        name,
        rotation,
        pivotX,
        pivotY,
        scaleX,
        scaleY,
        translationX,
        translationY,
        clipPathData,
        content,
        p1,
        updateChangedFlags(`$changed` or 1),
        `$default`
    )
}
