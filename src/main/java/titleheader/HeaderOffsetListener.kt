/*
 * Drives the collapsing header's look from the app bar's scroll offset. Each offset change becomes
 * a progress from 1 (fully expanded) to 0 (fully collapsed). That progress picks the bar
 * background by corner style, and it scales the alpha and height of the badges, divider, avatar,
 * expanded title and expanded context. The compact title fades in only as progress nears 0.
 */
package titleheader

import com.google.android.material.appbar.AppBarLayout
import com.syrino.android.R
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.presenters.utils.MathUtil
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import android.view.ViewGroup
import kotlin.math.abs

class HeaderOffsetListener(
    private val component: DynamicTitleHeaderComponent,
) : AppBarLayout.OnOffsetChangedListener {
    /**
     * Progress below this counts as collapsed: with totalRange 300 and offset -240, progress is
     * 60/300 = 0.2, which takes the collapsed background.
     */
    private val collapseThreshold = 0.33f
    private val expandedDividerHeight = component.rootView.resolveDimen(R.dimen.divider_large)
    private val avatarMargin = component.rootView.resolveDimen(R.dimen.padding_medium)
    /**
     * These heights are captured once when the listener is built, and every later height is one of
     * them scaled by progress; a view not yet measured gives 0 here and stays at height 0.
     */
    private val expandedContextHeight = component.binding.expandedContext.height.toFloat()
    private val expandedTitleHeight = component.binding.expandedTitle.height.toFloat()
    /**
     * Starts at 1, matching an expanded bar, so an expanded first callback only touches the title
     * alpha.
     */
    private var lastOffset = 1f

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        val totalRange = appBarLayout.totalScrollRange.toFloat()
        // Example: totalRange 200 and offset -50 give |150|/200 = 0.75.
        val offsetProgress = abs(totalRange + offset) / totalRange

        // Ignore the update if it's the same as the last one, except for fading out the title
        if(offsetProgress == lastOffset) {
            component.binding.title.alpha = 1 - (offsetProgress * 10)
            return
        }

        val barLayout = component.binding.barLayout
        // Any other corner style keeps whatever background the bar already has.
        when (component.cornerStyle) {
            CornerStyle.ROUNDED_TOP -> {
                if(offsetProgress < collapseThreshold) {
                    barLayout.setBackgroundResource(R.drawable.shape_corner_round_top_filled_transparent)
                    ColorPainter.paintBackground(barLayout, R.color.black)
                } else {
                    barLayout.setBackgroundResource(R.drawable.shape_corner_round_top_filled)
                }
            }
            CornerStyle.RECTANGLE -> {
                if(offsetProgress < collapseThreshold) {
                    barLayout.background = null
                } else {
                    barLayout.setBackgroundResource(R.drawable.border)
                }
            }
            else -> {}
        }

        component.binding.topBadge.alpha = offsetProgress
        component.binding.bottomBadge.alpha = offsetProgress
        component.binding.divider.layoutParams =
            component.binding.divider.layoutParams.apply { height = (expandedDividerHeight * offsetProgress).toInt() }
        // Capped at 0.99, so the avatar never reaches full opacity even when expanded.
        component.binding.avatar.alpha = MathUtil.clamp(offsetProgress, 0f, 0.99f)
        (component.binding.avatarAndTagLayout.layoutParams as ViewGroup.MarginLayoutParams)
            .apply {
                // This is minus half the row height, minus up to avatarMargin as the bar
                // collapses: height 80, margin 16 and progress 0.5 give -40 - 8 = -48.
                topMargin = ((-component.binding.avatarAndTagLayout.height.div(2)
                    .toFloat()) - (1 - offsetProgress) * avatarMargin).toInt()
            }
            .also(component.binding.avatarAndTagLayout::setLayoutParams)
        component.binding.expandedTitle.alpha = offsetProgress
        component.binding.expandedTitle.layoutParams =
            component.binding.expandedTitle.layoutParams.apply { height = (expandedTitleHeight * offsetProgress).toInt() }
        // This reaches 0 by progress 0.1 and 1 at progress 0, so the compact title shows only in
        // the last tenth of the collapse.
        component.binding.title.alpha = 1 - (offsetProgress * 10)
        component.binding.expandedContext.alpha = offsetProgress
        component.binding.expandedContext.layoutParams =
            component.binding.expandedContext.layoutParams.apply { height = (expandedContextHeight * offsetProgress).toInt() }
        // Stored only after a full update, so a repeat of the same progress skips the layout work.
        lastOffset = offsetProgress
    }
}
