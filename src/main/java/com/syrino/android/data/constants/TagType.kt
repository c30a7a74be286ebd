/*
 * Lists the string tag kinds and tests whether a string is one of them.
 */
package com.syrino.android.data.constants

import androidx.annotation.StringDef
import com.syrino.android.extensions.isEqualAny

@StringDef(
    TagType.NETWORK,
    TagType.FLEX_SPACE,
    TagType.SEGMENT,
    TagType.QUESTION,
    TagType.POLL,
    TagType.ARTICLE,
    TagType.EVENT,
    TagType.SECTION_PLACEHOLDER,
    TagType.INVALID
)
@Retention(AnnotationRetention.SOURCE)
annotation class TagType
{
    companion object
    {
        // NETWORK, FLEX_SPACE and SEGMENT hold the same strings as the matching SpaceType
        // constants, and SpaceType.toTagType returns these values.
        const val NETWORK = "Network"
        const val FLEX_SPACE = "SolmeBex"
        const val SEGMENT = "Segment"
        const val QUESTION = "Question"
        const val POLL = "Poll"
        const val ARTICLE = "Article"
        const val EVENT = "Event"
        const val SECTION_PLACEHOLDER = "Section Placeholder"
        const val INVALID = ""

        // Tests the tag against every named constant except INVALID, so INVALID itself is reported
        // as not valid.
        fun isValidTagType(tagType: String): Boolean
        {
            return tagType.isEqualAny(NETWORK, FLEX_SPACE, QUESTION, SEGMENT, POLL, ARTICLE, EVENT, SECTION_PLACEHOLDER)
        }
    }
}
