/*
 * Defines integer feed-context constants, which @IntDef checks at source level, with helpers to
 * test them. The values are not contiguous, so isValidContext compares against the listed
 * constants, and NONE is excluded from it.
 */
package com.syrino.android.features.feed.constants

import androidx.annotation.IntDef
import com.syrino.android.extensions.isEqualAny

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    FeedContext.NONE,
    FeedContext.MAIN,
    FeedContext.CONTEXTUAL,
    FeedContext.MEMBER,
    FeedContext.PINNED,
    FeedContext.SAVED,
    FeedContext.DETAIL
)
annotation class FeedContext {
    companion object {
        const val NONE = -1
        const val MAIN = 0
        const val CONTEXTUAL = 1
        const val MEMBER = 2
        const val PINNED = 4
        const val SAVED = 5
        const val DETAIL = 10

        fun isValidContext(@FeedContext context: Int): Boolean {
            return context.isEqualAny(MAIN, CONTEXTUAL, MEMBER, PINNED, SAVED, DETAIL)
        }

        fun isDetailMode(@FeedContext feedContext: Int): Boolean {
            return feedContext == DETAIL
        }
    }
}
