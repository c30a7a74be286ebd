package com.syrino.android.ui.views

import android.content.Context
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Edit text that formats its input as it is typed, by [formatType]: 1 applies [mask] (9 a digit,
 * A a letter, * either, ? any character, \ makes the next mask character literal, and
 * [placeholder] fills slots not typed yet), 2 upper case, 3 lower case, 4 capitalised. Watchers
 * added to it only hear about changes the user made.
 */
open class CustomFormattedEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr)
{
    @JvmField
    var mask: String = ""

    @JvmField
    var formatType: Int = FORMAT_NONE

    @JvmField
    var placeholder: String = " "

    @JvmField
    val textWatchers: MutableList<TextWatcher> = ArrayList()

    init
    {
        // Registered directly with super so the formatter always runs and never enters
        // textWatchers.
        super.addTextChangedListener(FormatTextWatcher(this))
    }

    /**
     * Kept in textWatchers, not registered with the view, so the formatter controls which changes
     * they hear about.
     */
    override fun addTextChangedListener(watcher: TextWatcher)
    {
        // Called by the super constructor before the list exists.
        @Suppress("SENSELESS_COMPARISON")
        if (textWatchers == null) super.addTextChangedListener(watcher) else textWatchers.add(watcher)
    }

    override fun removeTextChangedListener(watcher: TextWatcher)
    {
        textWatchers.remove(watcher)
        // Removed from both places, which covers a watcher registered before the list existed.
        super.removeTextChangedListener(watcher)
    }

    /**
     * @param unformatted When true, the text without the mask's literals and placeholders.
     */
    fun getText(unformatted: Boolean): Editable
    {
        // No text counts as empty.
        val current = text ?: SpannableStringBuilder()
        if (!unformatted) return current

        // Formatting is removed from a copy, so the shown text keeps its mask.
        val copy = SpannableStringBuilder(current)
        removeFormatting(copy)
        return copy
    }

    companion object
    {
        const val FORMAT_NONE = 0
        const val FORMAT_MASK = 1
        const val FORMAT_UPPER_CASE = 2
        const val FORMAT_LOWER_CASE = 3
        const val FORMAT_CAPITALIZE = 4

        /**
         * Deletes the characters the mask inserted (literals and placeholders) from [text].
         */
        @JvmStatic
        fun removeFormatting(text: Editable)
        {
            // Both span types mark characters the mask inserted rather than typed.
            val spans = text.getSpans(0, text.length, MaskSpan::class.java).toList<Any>() +
                text.getSpans(0, text.length, LiteralSpan::class.java).toList()
            // Deleting from the end first keeps the offsets of earlier spans valid.
            spans.sortedByDescending { text.getSpanStart(it) }.forEach { span ->
                val start = text.getSpanStart(span)
                val end = text.getSpanEnd(span)
                text.removeSpan(span)
                // A span left empty or detached by an earlier deletion, with start -1, deletes
                // nothing.
                if (start in 0 until end) text.delete(start, end)
            }
        }
    }
}
