package com.syrino.android.features.hashtags.util

import android.text.Editable
import android.text.SpannableStringBuilder

/**
 * Puts a '#' where the user is typing, so a hashtag can be started from a button.
 */
class HashtagInsertionUtil
{
    /**
     * Replaces the selection (or inserts at the cursor) with '#', adding a space before it when
     * it would otherwise join the previous word. Returns the new text and the cursor position just
     * after the '#'.
     */
    fun addHashtagPoundSymbol(text: Editable?, selectionStart: Int, selectionEnd: Int): Pair<Editable, Int>
    {
        // The text is copied, so the passed Editable is left unchanged. Null is treated as empty
        // text.
        val editable: Editable = SpannableStringBuilder(text ?: "")
        // The selection may be reversed or out of range, so it is sorted and clamped. For "ab"
        // with (5, 1), the range becomes 1..2.
        val start = minOf(selectionStart, selectionEnd).coerceIn(0, editable.length)
        val end = maxOf(selectionStart, selectionEnd).coerceIn(0, editable.length)
        // "hi|" becomes "hi #" with the cursor at 4. After whitespace or at the start, only "#" is
        // inserted.
        val needsSpace = start > 0 && !editable[start - 1].isWhitespace()
        val insertion = if (needsSpace) " #" else "#"
        editable.replace(start, end, insertion)
        return editable to start + insertion.length
    }
}
