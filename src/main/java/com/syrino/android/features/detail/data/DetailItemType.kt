/*
 * Source-retained IntDef that limits annotated Int values to the five item type constants and
 * leaves nothing at runtime.
 */
package com.syrino.android.features.detail.data

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention.SOURCE

@IntDef(DetailItemType.CONTENT, DetailItemType.COMMENT, DetailItemType.PAGER, DetailItemType.REPLY_BUTTON, DetailItemType.UNKNOWN)
@Retention(SOURCE)
annotation class DetailItemType {
    companion object {
        /**
         * Negative, so it cannot clash with the zero-based types.
         */
        const val UNKNOWN = -1
        const val CONTENT = 0
        const val COMMENT = 1
        const val PAGER = 2
        const val REPLY_BUTTON = 3
    }
}
