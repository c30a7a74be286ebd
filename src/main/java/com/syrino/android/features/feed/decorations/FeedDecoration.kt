package com.syrino.android.features.feed.decorations

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.syrino.android.R
import com.syrino.android.features.feed.models.FeedInstance

/**
 * Puts a gap between the rows of a feed. Nothing is added while [feedModel] holds no cards, so
 * the empty state and the loader keep their own spacing, nor after the last row.
 */
class FeedDecoration(private val feedModel: FeedInstance) : RecyclerView.ItemDecoration()
{
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State)
    {
        val position = parent.getChildAdapterPosition(view)
        // NO_POSITION means the view is not bound to an adapter row (for example while it is being
        // removed), so it gets no gap.
        if (position == RecyclerView.NO_POSITION || feedModel.getCount() == 0) return
        // state.itemCount is the count for this layout pass. With 5 rows, rows 0 to 3 get a bottom
        // gap and row 4 gets none.
        if (position < state.itemCount - 1)
        {
            outRect.bottom = parent.resources.getDimensionPixelSize(R.dimen.padding_unit)
        }
    }
}
