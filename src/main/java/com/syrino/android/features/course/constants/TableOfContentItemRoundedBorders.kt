/*
 * Four choices for which edges get rounded borders: top, bottom, both or none.
 */
package com.syrino.android.features.course.constants

enum class TableOfContentItemRoundedBorders
{
    TOP,
    BOTTOM,
    BOTH,
    NONE
}
