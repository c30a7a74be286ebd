package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A text field in a frame: a tap anywhere on the frame can focus the input (with
 * [focusOnClick]) and is then passed to the click listener.
 */
open class FieldEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
{
    /**
     * The input fills the frame's width (see the init block), so a tap on the frame outside it
     * still reaches the frame's own listener.
     */
    @JvmField
    val mInputText: CustomEditText = CustomEditText(context)

    @JvmField
    var focusOnClick: Boolean = true

    @JvmField
    var clickListener: OnClickListener? = null

    init
    {
        addView(mInputText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // This goes to super because the override below only stores the listener. Sending it there
        // would leave the frame with no handler.
        super.setOnClickListener(ViewClickListener(this, 0))
    }

    /**
     * The frame keeps its own click handler. The caller's listener is only kept in clickListener.
     */
    override fun setOnClickListener(listener: OnClickListener?)
    {
        clickListener = listener
    }
}
