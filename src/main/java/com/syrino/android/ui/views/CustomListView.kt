/*
 * init installs one platform scroll listener that passes each callback on to every listener added
 * with addScrollListener, in the order they were added.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.AbsListView
import android.widget.ListView

/**
 * A list view that passes its scroll events to any number of listeners.
 */
open class CustomListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.listViewStyle
) : ListView(context, attrs, defStyleAttr)
{
    /**
     * A listener added twice is called twice for each event.
     */
    private val scrollListeners = ArrayList<AbsListView.OnScrollListener>()

    init
    {
        // This goes through super because setOnScrollListener is not overridden; calling it from
        // outside replaces this forwarding listener.
        super.setOnScrollListener(object : AbsListView.OnScrollListener
        {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int)
            {
                scrollListeners.forEach { it.onScrollStateChanged(view, scrollState) }
            }

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int)
            {
                scrollListeners.forEach { it.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount) }
            }
        })
    }

    fun addScrollListener(listener: AbsListView.OnScrollListener)
    {
        scrollListeners.add(listener)
    }
}
