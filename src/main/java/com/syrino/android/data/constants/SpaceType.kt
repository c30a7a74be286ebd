/*
 * Names the string space kinds, reports which of them can be owned, and maps a space kind onto the
 * matching TagType value.
 */
package com.syrino.android.data.constants

import androidx.annotation.StringDef
import com.syrino.android.extensions.isEqualAny

/**
 * This does not contain nor support post types.
 */
@StringDef(
    SpaceType.NETWORK,
    SpaceType.FLEX_SPACE,
    SpaceType.SEGMENT,
    SpaceType.LIVE_SPACE,
    SpaceType.NONE
)
@Retention(AnnotationRetention.SOURCE)
annotation class SpaceType
{
    companion object
    {
        const val NETWORK = "Network"
        const val FLEX_SPACE = "SolmeBex"
        const val SEGMENT = "Segment"
        const val LIVE_SPACE = "Live Space"
        const val NONE = ""

        // Only NETWORK and FLEX_SPACE count as ownable; SEGMENT, LIVE_SPACE and NONE do not.
        fun isOwnableType(spaceType: String) = spaceType.isEqualAny(NETWORK, FLEX_SPACE)

        // LIVE_SPACE, NONE and any other string have no TagType counterpart here and return this
        // class's NONE.
        fun toTagType(spaceType: String): String =
            when (spaceType)
            {
                NETWORK -> TagType.NETWORK
                FLEX_SPACE -> TagType.FLEX_SPACE
                SEGMENT -> TagType.SEGMENT
                else -> NONE
            }
    }
}
