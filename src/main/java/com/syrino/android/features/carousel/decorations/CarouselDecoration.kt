/*
 * Sets each carousel item's left and right offsets from its adapter position, and leaves the top
 * and bottom offsets unchanged.
 */
package com.syrino.android.features.carousel.decorations

import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R

/**
 * Spacing of a horizontal carousel: [edgeSpacingRes] before the first and after the last item,
 * [itemSpacingRes] between two items.
 */
class CarouselDecoration(
    @DimenRes private val edgeSpacingRes: Int = R.dimen.small_gap,
    @DimenRes private val itemSpacingRes: Int = R.dimen.tiny_gap
) : RecyclerView.ItemDecoration()
{
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State)
    {
        val position = parent.getChildAdapterPosition(view)
        // A view without an adapter position keeps its offsets unchanged.
        if (position == RecyclerView.NO_POSITION) return

        val edgeSpacing = view.resources.getDimensionPixelSize(edgeSpacingRes)
        val itemSpacing = view.resources.getDimensionPixelSize(itemSpacingRes)
        // itemCount counts the whole data set, not only the visible children.
        val lastPosition = state.itemCount - 1

        outRect.left = if (position == 0) edgeSpacing else 0
        // With 3 items, position 0 gets edge left and item right, 1 gets 0 and item, and 2 gets 0
        // and edge. A single item gets edge on both sides.
        outRect.right = if (position == lastPosition) edgeSpacing else itemSpacing
    }
}
