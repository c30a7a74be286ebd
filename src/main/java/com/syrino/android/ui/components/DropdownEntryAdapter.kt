/*
 * ArrayAdapter over a fixed list whose rows, both in the collapsed field and in the open dropdown,
 * are built by the owning DropdownComponent.
 */
package com.syrino.android.ui.components

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.syrino.android.R

/**
 * The layout and list go to ArrayAdapter, which keeps the items for getItem and getCount. The
 * layout is not used by the two overridden view methods.
 */
class DropdownEntryAdapter<T : Any>(
    private val component: DropdownComponent<T>,
    context: Context,
    list: List<T>
) : ArrayAdapter<T>(context, R.layout.list_item_white_accent, list) {

    /**
     * Rows are built through the component rather than from the layout passed to the superclass,
     * and convertView is never reused, so each row gets a fresh view and click listener.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return component.getEntryView(position, parent, false)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return component.getEntryView(position, parent, false)
    }
}
