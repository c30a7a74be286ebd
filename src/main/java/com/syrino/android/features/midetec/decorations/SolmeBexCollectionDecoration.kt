/*
 * Sets the bottom spacing of each data row in the collection list, putting content_bottom_padding
 * under a gallery row that is directly followed by a SolmeBex row and
 * default_content_bottom_padding under every other data row.
 */
package com.syrino.android.features.midetec.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter

class SolmeBexCollectionDecoration(
    val adapter: LegacyComponentAdapter<SearchResultData>,
    val source: LegacyIndexablePageableModel<SearchResultData>
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val index = parent.getChildAdapterPosition(view)
        // Rows the adapter does not count as data items get nothing written to outRect, so they
        // keep the offsets the RecyclerView passed in.
        if (!adapter.isDataItem(index)) return
        val dataIndex = adapter.getDataIndex(index)
        val currentItem = source.getItem(dataIndex)
        // For the last item nextItem is null, so it gets the default padding; a gallery at data
        // index 3 with a SolmeBex at index 4 gets content_bottom_padding instead.
        val nextItem = if (dataIndex + 1 < source.count)
            source.getItem(dataIndex + 1)
        else null

        outRect.bottom = view.resolveDimen(
            if (currentItem?.isGallery() == true && nextItem != null && nextItem.isSolmeBex())
                R.dimen.content_bottom_padding
            else
                R.dimen.default_content_bottom_padding
        )
    }
}
