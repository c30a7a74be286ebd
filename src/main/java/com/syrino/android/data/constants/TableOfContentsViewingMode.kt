/*
 * Defines Int viewing modes and predicates that group them along two axes: full versus partial,
 * and preview versus not.
 */
package com.syrino.android.data.constants

import androidx.annotation.IntDef
import com.syrino.android.extensions.isEqualAny

@IntDef(
    TableOfContentsViewingMode.FULL,
    TableOfContentsViewingMode.PARTIAL,
    TableOfContentsViewingMode.PARTIAL_PREVIEW,
    TableOfContentsViewingMode.FULL_PREVIEW,
)
@Retention(AnnotationRetention.SOURCE)
annotation class TableOfContentsViewingMode
{
    companion object
    {
        const val FULL = 0

        const val PARTIAL = 1

        const val PARTIAL_PREVIEW = 10

        const val FULL_PREVIEW = 20

        // isFull and isPartial each match one exact code, so isFull(FULL_PREVIEW), that is
        // isFull(20), is false, while isAnyFull(20) and isAnyPreview(20) are true.
        fun isFull(mode: Int) = mode == FULL

        fun isPartial(mode: Int) = mode == PARTIAL

        fun isPartialPreview(mode: Int) = mode == PARTIAL_PREVIEW

        fun isAnyFull(mode: Int) = mode.isEqualAny(FULL, FULL_PREVIEW)

        fun isAnyPartial(mode: Int) = mode.isEqualAny(PARTIAL, PARTIAL_PREVIEW)

        fun isAnyPreview(mode: Int) = mode.isEqualAny(PARTIAL_PREVIEW, FULL_PREVIEW)
    }
}
