package collapsingtoolbar

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarAlignmentData
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarData
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarParallaxData
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState
import kotlin.math.roundToInt

/**
 * The shortest child sets the collapsed height and the tallest sets the expanded height. Both are
 * written into toolbarState, and the layout height is taken from it.
 */
class ToolbarSizePolicy(
    private val toolbarState: CollapsingToolbarState,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {

        // Measure all of the toolbar's children individually with the same max width
        val placeables = measurables.map {
            // Height is unbounded so each child reports its natural height, which defines the
            // collapse range.
            it.measure(
                constraints.copy(minWidth = 0, minHeight = 0, maxHeight = Int.MAX_VALUE)
            )
        }
        // Indices match placeables, so parentDatas[index] belongs to placeables[index].
        val parentDatas = measurables.map { it.parentData }

        // Set the range in which the [CollapsingToolbar]'s height can be manipulated
        val minHeight = placeables.minOfOrNull { it.height }
            ?.coerceIn(constraints.minHeight, constraints.maxHeight) ?: 0
        // With no children, the min height, max height and width all fall back to 0.
        val maxHeight = placeables.maxOfOrNull { it.height }
            ?.coerceIn(constraints.minHeight, constraints.maxHeight) ?: 0

        // After constraining the max width and height boundaries, set the layout's size
        val width = placeables.maxOfOrNull { it.width }
            ?.coerceIn(constraints.minWidth, constraints.maxWidth) ?: 0
        // The range is stored before toolbarState.height is read, so the height is read after this
        // pass's range is in place.
        toolbarState.minHeight = minHeight
        toolbarState.maxHeight = maxHeight
        val height = toolbarState.height

        return layout(width, height) {
            // Get the progress for [CollapsingToolbar] for alignment and parallax
            val progress = toolbarState.progress

            // Place all of the toolbar's children based on their parent data
            placeables.forEachIndexed { index, placeable ->
                val modifierData = parentDatas[index]
                // The listener is called on every placement pass, before this child is placed.
                if (modifierData is CollapsingToolbarData) {
                    // Since this child has a progress listener, provide it with the current
                    // progress of the layout
                    modifierData.progressListener?.onProgressUpdate(progress)
                }
                when (modifierData) {
                    is CollapsingToolbarAlignmentData -> {
                        // This child has the Alignment parent data, so its offset should be determined
                        // with Alignments and the layout's progress
                        val startOffset = modifierData.whenCollapsed.align(
                            size = IntSize(placeable.width, placeable.height),
                            space = IntSize(width, height),
                            layoutDirection = layoutDirection
                        )
                        val endOffset = modifierData.whenExpanded.align(
                            size = IntSize(placeable.width, placeable.height),
                            space = IntSize(width, height),
                            layoutDirection = layoutDirection
                        )

                        // Linear blend between the two alignments. Progress 0 gives whenCollapsed
                        // and 1 gives whenExpanded. Halfway between y 0 and y 100 gives y 50.
                        val offset = startOffset + ((endOffset - startOffset) * progress)
                        placeable.place(offset)
                    }
                    is CollapsingToolbarParallaxData -> {
                        // This child has the Parallax parent data, so its vertical offset should
                        // be determined with an offset multiplied by a ratio and the progress
                        val offset =
                            (maxHeight - minHeight) * (1 - progress)
                        // With maxHeight 200, minHeight 56 and progress 0, offset is 144. A ratio
                        // of 0.5 moves the child up 72. At progress 1 it does not move.
                        val yOffset = (offset * modifierData.ratio).roundToInt()

                        // With collapsedMinHeight set, the upward shift is capped at the child
                        // height minus that value. A 300-high child with 100 shifts at most 200,
                        // leaving 100 showing.
                        placeable.placeRelative(
                            0,
                            // Make sure the child doesn't collapse past the specified minimum height
                            modifierData.collapsedMinHeight
                                ?.let { collapsedMinHeight ->
                                    -yOffset.coerceAtMost(
                                        placeable.height - collapsedMinHeight
                                    )
                                } ?: -yOffset
                        )
                    }
                    else -> {
                        // Place the child at the origin
                        placeable.placeRelative(0, 0)
                    }
                }
            }
        }
    }
}
