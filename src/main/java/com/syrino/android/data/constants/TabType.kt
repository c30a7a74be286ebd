/*
 * Lists the string keys of the tabs that may be given where @TabType is expected; only lint checks
 * the set.
 */
package com.syrino.android.data.constants

import androidx.annotation.StringDef

@StringDef(
    TabType.ALL,
    TabType.UPCOMING,
    TabType.NEARBY,
    TabType.PAST,
    TabType.TOP,
    TabType.NEW,
    TabType.EXPLORE,
    TabType.YOURS,
    TabType.NEWEST,
)
@Retention(AnnotationRetention.SOURCE)
annotation class TabType
{
    companion object
    {
        const val ALL = "all"
        const val UPCOMING = "upcoming"
        const val NEARBY = "nearby"
        const val PAST = "past"
        // TOP and NEW carry the same strings as SortType.TOP and SortType.NEW.
        const val TOP = "top"
        const val NEW = "new"
        const val EXPLORE = "explore"
        const val YOURS = "yours"
        const val NEWEST = "newest"
    }
}
