package com.syrino.android.features.course.components

import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import androidx.core.view.children
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.ui.views.recycler.MNRecyclerView

/**
 * Forces the height of the [SwipeRefreshLayout] that wraps the
 * [MNRecyclerView] to the summed height of the recycler's children,
 * including their padding and margins.
 *
 * The listener removes itself on the first global layout pass.
 */
class TableOfContentsCompositeTableOfContentItemAdapterAttachGlobalListenerForHeightManipulationClosure(
    private val item: TableOfContentItemComponent
) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Removed at once so that the resize below, which causes another layout pass, does not run
     * this again.
     */
    override fun onGlobalLayout() {
        item.rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // Assumes the item's root view is a direct child of an MNRecyclerView; otherwise the cast
        // throws.
        val recyclerView = item.rootView.parent as MNRecyclerView
        var totalHeight = 0
        // Sums only the children that are currently attached, so rows that are not laid out do not
        // count. The measured height already holds the child's padding. Example: two children
        // measured at 100 px with 8 px top and bottom margins give 232.
        recyclerView.children.toList().forEach {
            val height = it.measuredHeight +
                ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) +
                ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
            totalHeight += height
        }
        ((recyclerView.parent as RelativeLayout).parent as SwipeRefreshLayout).setLayoutParamsHeight(
            totalHeight,
            true
        )
    }
}
