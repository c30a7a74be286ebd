package actions

import android.view.View
import android.widget.AbsListView
import com.syrino.android.ui.views.CustomListView

/**
 * Sets the views' alpha from how far the list has scrolled up: over the first [scrollUpRange] px
 * the alpha moves from [alphaScalingMin] to [alphaScalingMax] (or back, with [invertAlpha]).
 */
class FadingScrollListener(
    private val listView: CustomListView,
    private val scrollUpRange: Int,
    private val alphaScalingMin: Float,
    private val alphaScalingMax: Float,
    private val invertAlpha: Boolean,
    private vararg val views: View?
) : AbsListView.OnScrollListener {

    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}

    override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        var fraction = 1f
        val first = view.getChildAt(0)
        // The fraction only moves while item 0 is laid out; further down it stays 1. A range of
        // zero or less is skipped, which avoids dividing by zero.
        if (firstVisibleItem == 0 && first != null && scrollUpRange > 0) {
            // The top goes negative as the list scrolls up. For example, top -60 with a range of
            // 120 gives 0.5.
            fraction = (-first.top / scrollUpRange.toFloat()).coerceIn(0f, 1f)
        }
        if (invertAlpha) fraction = 1f - fraction

        // For example, min 0.2, max 1 and fraction 0.5 give an alpha of 0.6.
        val alpha = alphaScalingMin + (alphaScalingMax - alphaScalingMin) * fraction
        views.forEach { it?.alpha = alpha }
    }
}
