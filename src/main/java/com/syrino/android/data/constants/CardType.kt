/*
 * Holds the integer codes for feed card kinds under a source-only annotation and turns a code into
 * a readable label for logging.
 */
package com.syrino.android.data.constants

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class CardType
{
    companion object
    {
        const val QUICK_POST = 1
        const val INTRODUCTION = 2
        const val ARTICLE = 3

        const val ADVERTISEMENT_PROMPT = 4
        const val DISCOVERY_PROMPT = 5

        const val POLL_MULTIPLE_CHOICE = 6
        const val POLL_HOT_COLD = 7
        const val POLL_PERCENTAGE = 8

        const val EVENT = 9

        const val SUGGESTED_MEMBERS_PROMPT = 10
        const val UNIMPLEMENTED = 0

        // Matches on literal numbers rather than the constants above, so renumbering a constant
        // needs the same change here; for example 6 gives "Poll: Multiple Choice" and 11 falls
        // through to "Unknown".
        fun getLogString(@CardType type: Int): String = when(type)
        {
            0 -> "Unimplemented"
            1 -> "Quick Post"
            2 -> "Introduction Post"
            3 -> "Article"
            4 -> "Prompt: Advertisement"
            5 -> "Prompt: Discovery"
            6 -> "Poll: Multiple Choice"
            7 -> "Poll: Hot/Cold"
            8 -> "Poll: Percentage"
            9 -> "Event"
            10 -> "Prompt: Suggested Members"
            else -> { "Unknown" }
        }
    }
}
