package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Typeface
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A text console: an output that grows line by line above a one-line input.
 */
class ConsoleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
{
    @JvmField
    val mTextOutput: TextView = TextView(context).apply {
        typeface = Typeface.MONOSPACE
        // Lets the output scroll on its own as lines accumulate.
        movementMethod = ScrollingMovementMethod()
    }

    private val input: EditText = EditText(context).apply {
        typeface = Typeface.MONOSPACE
        isSingleLine = true
    }

    init
    {
        orientation = VERTICAL
        // Height 0 with weight 1: the output takes all the height the input leaves.
        addView(mTextOutput, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Ends the current output line with [text] and keeps the newest output in view.
     */
    @JvmOverloads
    fun writeLine(text: String = "")
    {
        mTextOutput.append(text + "\n")
        scrollToEnd()
    }

    fun scrollToEnd()
    {
        // Posted rather than run at once, so it runs later on the UI thread.
        post(DeferredViewAction(this, 0))
    }

    /**
     * Puts [text] in the input, ready to run.
     */
    fun inputFromText(text: String)
    {
        input.setText(text)
        // Cursor at the end, so typing continues the command.
        input.setSelection(input.length())
    }

    /**
     * Focus requests go to the input, not the layout.
     */
    override fun requestFocus(direction: Int, previouslyFocusedRect: android.graphics.Rect?): Boolean =
        input.requestFocus(direction, previouslyFocusedRect)
}
