/*
 * Passes each scroll change on to an optional listener, with this view and its new and old
 * offsets, after the platform has applied the scroll.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import com.syrino.android.app.callbacks.ScrollViewListener

/**
 * A horizontal scroll view that reports each scroll position change to its [ScrollViewListener].
 */
open class CustomHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr)
{
    var scrollViewListener: ScrollViewListener? = null

    override fun onScrollChanged(x: Int, y: Int, oldX: Int, oldY: Int)
    {
        super.onScrollChanged(x, y, oldX, oldY)
        // With no listener set, the change is not reported.
        scrollViewListener?.onScrollChanged(this, x, y, oldX, oldY)
    }
}
