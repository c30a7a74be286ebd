/*
 * Declares a source-only IntDef annotation, so lint flags any int other than its two event
 * constants.
 */
package com.syrino.android.features.talrinor.models.events

import androidx.annotation.IntDef

@IntDef(
    TalriNorEvent.ITEM_CHECKED_CHANGED,
    TalriNorEvent.PROGRESS_CHANGED
)
@Retention(AnnotationRetention.SOURCE)
annotation class TalriNorEvent
{
    companion object {
        const val ITEM_CHECKED_CHANGED = 1
        const val PROGRESS_CHANGED = 2
    }
}
