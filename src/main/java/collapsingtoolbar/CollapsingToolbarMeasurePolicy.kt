/*
 * Lays out a collapsing toolbar above body content: the first child is measured as the toolbar and
 * every later child as body. The scroll strategy decides how much height the bodies may take, and
 * the layout takes the widest and tallest child, clamped to the outer constraints. Bodies without
 * an alignment sit under the toolbar and move with layoutState.offsetY, aligned bodies are placed
 * inside the full layout, and the toolbar is placed last so it draws over the bodies.
 */
package collapsingtoolbar

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import com.syrino.android.app.managers.Config
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutState
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState
import com.syrino.android.ui.compose.components.collapsingtoolbar.ScrollStrategy

class CollapsingToolbarMeasurePolicy(
    private val scrollStrategy: ScrollStrategy,
    private val toolbarState: CollapsingToolbarState,
    private val layoutState: CollapsingToolbarLayoutState,
    private val layoutDirection: LayoutDirection,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        outerConstraints: Constraints
    ): MeasureResult {

        // The child count is only checked in debug builds; in release a single child leaves the
        // body lists empty and the layout takes the toolbar's size.
        if (Config.isDebug()) {
            check(measurables.size >= 2) { "The number of children should be at least 2: a CollapsingToolbar and at least one body." }
        }

        // First measure the toolbar.
        val toolbarPlaceable = measurables[0].measure(
            outerConstraints.copy(minWidth = 0, minHeight = 0)
        )

        // Then measure the body.
        val bodyConstraints = outerConstraints.copy(
            minWidth = 0,
            minHeight = 0,
            maxHeight = when (scrollStrategy) {
                ScrollStrategy.EnterAlways,
                ScrollStrategy.EnterAlwaysCollapsed -> {
                    // The body gets the whole available height.
                    outerConstraints.maxHeight
                }
                // Uses the toolbar state's height, not the measured toolbar: with maxHeight 800
                // and a height of 200 the bodies get 600, and with a height of 900 they get 0.
                ScrollStrategy.ExitUntilCollapsed -> {
                    // Restrict the available height to whatever is left after the toolbar height.
                    (outerConstraints.maxHeight - toolbarState.height).coerceAtLeast(0)
                }
            }
        )
        // The index matches bodyPlaceables; a child without AlignmentParentData gets null.
        val bodyAlignments = measurables.subList(1, measurables.size)
            .map { (it.parentData as? AlignmentParentData)?.alignment }
        val bodyPlaceables = measurables.subList(1, measurables.size).map {
            it.measure(bodyConstraints)
        }

        // Example: a toolbar 300 wide with bodies 250 and 400 wide, under an outer width of 0 to
        // 360, gives 360.
        val width = maxOf(
            toolbarPlaceable.width,
            bodyPlaceables.maxOfOrNull { it.width } ?: 0
        ).coerceIn(
            outerConstraints.minWidth,
            outerConstraints.maxWidth
        )
        val height = maxOf(
            toolbarPlaceable.height,
            bodyPlaceables.maxOfOrNull { it.height } ?: 0
        ).coerceIn(
            outerConstraints.minHeight,
            outerConstraints.maxHeight
        )

        return layout(width, height) {
            bodyPlaceables.forEachIndexed { index, bodyPlaceable ->
                // Place the body children, using their alignment (which can be null), the layout size
                // and `layoutDirection` to determine their position
                val bodyAlignment = bodyAlignments[index]
                if (bodyAlignment == null) {
                    // The y position is the measured toolbar height plus offsetY; x is mirrored
                    // under right-to-left layout.
                    bodyPlaceable.placeRelative(0, toolbarPlaceable.height + layoutState.offsetY)
                } else {
                    // If there is an explicit alignment, we use it without the offset
                    val offset = bodyAlignment.align(
                        size = IntSize(bodyPlaceable.width, bodyPlaceable.height),
                        space = IntSize(width, height),
                        layoutDirection = this@CollapsingToolbarMeasurePolicy.layoutDirection
                    )

                    // Uses place rather than placeRelative because align already applied the
                    // layout direction; offsetY is not added here.
                    bodyPlaceable.place(offset)
                }
            }

            // Place the toolbar last
            toolbarPlaceable.placeRelative(0, layoutState.offsetY)
        }
    }
}
