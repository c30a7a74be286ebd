package com.syrino.android.ui.views.recycler

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * Linear layout manager whose smooth scrolls run [slowdownFactor] times slower than the default
 * and stop with the target item at the start of the list.
 */
class SmoothScrollLinearLayoutManager(
    context: Context,
    @RecyclerView.Orientation orientation: Int,
    private val slowdownFactor: Int
) : LinearLayoutManager(context, orientation, false)
{
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int)
    {
        val scroller = object : LinearSmoothScroller(recyclerView.context)
        {
            // SNAP_TO_START ends the scroll with the target's start at the list's start, in either
            // orientation.
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START

            override fun getHorizontalSnapPreference(): Int = SNAP_TO_START

            // This value is time per pixel, so multiplying slows the scroll. A factor of 3 takes
            // three times as long, and anything below 1 counts as 1.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
                super.calculateSpeedPerPixel(displayMetrics) * slowdownFactor.coerceAtLeast(1)
        }
        // The target is set before starting, because the scroller needs to know which position to
        // scroll to.
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
