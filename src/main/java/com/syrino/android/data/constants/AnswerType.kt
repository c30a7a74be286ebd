/*
 * Limits answer-type strings, through the StringDef lint check, to four constants: NONE and the
 * lowercase keys single, text and ordered.
 */
package com.syrino.android.data.constants

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
@StringDef(AnswerType.NONE, AnswerType.SINGLE, AnswerType.TEXT, AnswerType.ORDERED)
annotation class AnswerType
{
    companion object
    {
        const val NONE = ""
        const val SINGLE = "single"
        const val TEXT = "text"
        const val ORDERED = "ordered"
    }
}
