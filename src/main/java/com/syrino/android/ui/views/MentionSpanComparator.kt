package com.syrino.android.ui.views

import com.linkedin.android.spyglass.mentions.MentionSpan
import com.linkedin.android.spyglass.mentions.MentionsEditable

/**
 * Orders mention spans by their start position in the editable.
 */
class MentionSpanComparator(private val editable: MentionsEditable) :
    (Any, Any) -> Int {

    override fun invoke(span1: Any, span2: Any): Int {
        // Subtracting the starts gives a negative result when span1 comes first. A span not
        // attached to the editable reports -1 and sorts first.
        return editable.getSpanStart(span1 as MentionSpan) - editable.getSpanStart(span2 as MentionSpan)
    }
}
