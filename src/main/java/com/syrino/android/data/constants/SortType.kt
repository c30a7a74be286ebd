/*
 * Holds the string sort keys allowed for @SortType values; only lint enforces the set, since
 * retention is SOURCE.
 */
package com.syrino.android.data.constants

import androidx.annotation.StringDef

@StringDef(
    SortType.NEW,
    SortType.TOP,
    SortType.NONE,
)
@Retention(AnnotationRetention.SOURCE)
annotation class SortType
{
    companion object
    {
        const val NEW = "new"
        const val TOP = "top"
        const val NONE = ""
    }
}
