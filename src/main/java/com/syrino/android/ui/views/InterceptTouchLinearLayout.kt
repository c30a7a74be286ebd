package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

/**
 * A LinearLayout that can take the touches meant for its children: while [setInterceptTouch] is
 * on, every touch goes to the layout's own touch listener instead.
 */
class InterceptTouchLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
{
    private var interceptTouch = false

    fun setInterceptTouch(intercept: Boolean)
    {
        interceptTouch = intercept
    }

    /**
     * Returning true takes the rest of the gesture from the children. Otherwise LinearLayout's
     * default decides.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        interceptTouch || super.onInterceptTouchEvent(ev)
}
