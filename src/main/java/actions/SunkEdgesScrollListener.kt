package actions

import androidx.recyclerview.widget.RecyclerView

/**
 * Makes items look sunk at the edges of the list: a child partly scrolled past the top or bottom
 * edge shrinks and fades by the share of it that is past the edge. With [firstIsSpecial] the first
 * item is left as it is; with [applyToWholeScreen] the edges are the screen's, not the list's.
 */
class SunkEdgesScrollListener(
    private val scrollableContent: RecyclerView,
    private val firstIsSpecial: Boolean,
    private val applyToWholeScreen: Boolean
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        var top = 0
        var bottom = recyclerView.height
        if (applyToWholeScreen) {
            val location = IntArray(2)
            recyclerView.getLocationOnScreen(location)
            // The screen edges are turned into the list's coordinates. For example, a list at
            // screen y 100 on a 2000 px screen gives top -100 and bottom 1900.
            top = -location[1]
            bottom = recyclerView.resources.displayMetrics.heightPixels - location[1]
        }

        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            // This checks adapter position 0, not child index 0, so the first item is skipped only
            // while it is laid out.
            if (firstIsSpecial && recyclerView.getChildAdapterPosition(child) == 0) continue

            val height = child.height
            // A child of zero height stays at full size and opacity, which avoids dividing by
            // zero.
            val hidden = if (height > 0) {
                // Pixels past either edge are counted, capped at the whole height. For example,
                // height 200 with 50 px above the top gives hidden 0.25, scale 0.975 and alpha
                // 0.75.
                val outside = maxOf(0, top - child.top) + maxOf(0, child.bottom - bottom)
                minOf(1f, outside / height.toFloat())
            } else 0f

            val scale = 1f - (1f - MIN_SCALE) * hidden
            child.scaleX = scale
            child.scaleY = scale
            child.alpha = 1f - hidden
        }
    }

    private companion object {
        const val MIN_SCALE = 0.9f
    }
}
