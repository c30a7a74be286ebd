package com.syrino.android.data.constants

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention

@StringDef(PollType.LIST, PollType.CONTINUOUS, PollType.PERCENTAGE)
/**
 * A poll's treatment: a list of choices, a hot/cold slider, or a percentage. The draft's poll type
 * is the treatment the server stores.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class PollType
{
    companion object
    {
        const val LIST = "list"
        const val CONTINUOUS = "continuous"
        const val PERCENTAGE = "percentage"

        // An unknown poll type has no treatment.
        fun getPollTreatment(@PollType pollType: String): String =
            when (pollType)
            {
                // Known types pass through unchanged, so the treatment string equals the poll
                // type.
                LIST, CONTINUOUS, PERCENTAGE -> pollType
                else -> ""
            }

        // Every poll takes a single answer from each member; an unknown poll type takes none.
        @AnswerType
        fun getAnswerType(@PollType pollType: String): String =
            when (pollType)
            {
                // All three types answer SINGLE; only an unrecognized type gets AnswerType.NONE.
                LIST, CONTINUOUS, PERCENTAGE -> AnswerType.SINGLE
                else -> AnswerType.NONE
            }
    }
}
