package com.syrino.android.data.constants

import androidx.annotation.IntDef
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.models.strings.MNString.Companion.fromStringRes
import kotlin.annotation.AnnotationRetention

/**
 * What is being done to a recurring event, which decides whether one occurrence or the whole
 * series is asked about.
 */
@IntDef(RepeatEventAction.EDIT, RepeatEventAction.RSVP, RepeatEventAction.DELETE, RepeatEventAction.SEND_MESSAGE)
@Retention(AnnotationRetention.SOURCE)
annotation class RepeatEventAction
{
    // Each value must stay distinct because the IntDef and getDisplayString match actions by
    // number. The value 4 is not used by any action here.
    companion object
    {
        const val EDIT = 1
        const val RSVP = 2
        const val DELETE = 3
        const val SEND_MESSAGE = 5

        // An unknown action gets the editing title.
        fun getDisplayString(@RepeatEventAction action: Int): MNString =
            when (action)
            {
                // RSVP, DELETE and SEND_MESSAGE have their own titles. EDIT shares the fallback
                // branch.
                RSVP -> fromStringRes(R.string.repeat_event_rsvp_title)
                DELETE -> fromStringRes(R.string.repeat_event_delete_title)
                SEND_MESSAGE -> fromStringRes(R.string.repeat_event_message_title)
                else -> fromStringRes(R.string.repeat_event_edit_title)
            }
    }
}
