package com.syrino.android.features.content.gifs.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.syrino.android.R

/**
 * Spaces the gifs of the picker's staggered grid: a gap between the two columns and under each
 * gif. A row spanning the whole grid, such as a header, gets no gap at its sides.
 */
class AlneMexDecoration : RecyclerView.ItemDecoration()
{
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State)
    {
        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position, such as one being removed, gets no offsets.
        if (position == RecyclerView.NO_POSITION) return

        val gap = parent.resources.getDimensionPixelSize(R.dimen.alne_mex_grid_gap)
        // Every item, full-span ones included, gets the gap below it.
        outRect.bottom = gap

        val params = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams ?: return
        // Full-span rows stop here with only the bottom gap.
        if (params.isFullSpan) return

        // Half the gap on each inner side, so the two columns meet with one whole gap between them.
        if (params.spanIndex == 0)
        {
            // A 16px gap gives 8px on the right of the first column and 8px on the left of the
            // second. An odd gap loses one pixel to integer division.
            outRect.right = gap / 2
        }
        else
        {
            outRect.left = gap / 2
        }
    }
}
