package com.syrino.android.features.search.components

import com.syrino.android.features.customfields.constants.SegmentType

/**
 * The switch table SearchResultSegmentLayoutLambda reads under the compiler's name for it: by
 * segment type ordinal, 1 for badge segments (shown with an avatar), 0 for every other type.
 */
@Suppress("ClassName", "ObjectPropertyName")
object `SearchResultSegmentComponent$onInitializeLayout$1$WhenMappings` {
    @JvmField
    val `$EnumSwitchMapping$0`: IntArray = IntArray(SegmentType.entries.size).also {
        it[SegmentType.BADGE.ordinal] = 1
    }
}
