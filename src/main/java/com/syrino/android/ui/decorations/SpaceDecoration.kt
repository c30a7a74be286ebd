/*
 * Adds gaps between list items by setting each item's offsets. Every item except the last gets a
 * trailing gap. With includeEdges, the first item also gets a leading gap and the last item a
 * trailing one. The gaps go left and right for a horizontal LinearLayoutManager, and top and
 * bottom otherwise.
 */
package com.syrino.android.ui.decorations

import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [spaceRes] of space between a list's items, along the list's orientation; with
 * [includeEdges] also before the first item and after the last.
 */
class SpaceDecoration(
    @DimenRes private val spaceRes: Int,
    private val includeEdges: Boolean
) : RecyclerView.ItemDecoration()
{
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State)
    {
        val position = parent.getChildAdapterPosition(view)
        // A view without an adapter position gets no offsets at all.
        if (position == RecyclerView.NO_POSITION) return

        val space = parent.resources.getDimensionPixelSize(spaceRes)
        val isLast = position == state.itemCount - 1
        val leading = if (position == 0 && includeEdges) space else 0
        // Example with 5 items and includeEdges false: items 0 to 3 each get the gap after them
        // and item 4 gets none, which gives four gaps.
        val trailing = if (isLast) (if (includeEdges) space else 0) else space

        // Any other layout manager, or none, is treated as vertical.
        val horizontal = (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
        if (horizontal)
        {
            outRect.left = leading
            outRect.right = trailing
        }
        else
        {
            outRect.top = leading
            outRect.bottom = trailing
        }
    }
}
