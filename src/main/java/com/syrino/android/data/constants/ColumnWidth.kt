/*
 * Maps a layout code to the weight of each of up to three columns: callers pass the same code to
 * getLeftWeight, getCenterWeight and getRightWeight and get one share per column. Weights are on a
 * 0 to 100 scale, with -2 as a separate return for some columns. For example, L_65_R_35 yields 65,
 * 0 and 35, and EQUAL_3_COLUMNS yields 33 for each.
 */
package com.syrino.android.data.constants

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class ColumnWidth
{
    companion object
    {
        const val LEFT_FULL = 2
        const val LEFT_ALL = 3
        const val RIGHT_FULL = 4

        const val CENTER_COLUMN_FULL = 311 // Center column full width
        const val LEFT_COLUMN_FULL = 310   // Left column full width
        const val RIGHT_COLUMN_FULL = 312  // Right column full width

        const val EQUAL_2_COLUMNS = 0
        const val EQUAL_2_COLUMNS_LEFT_CENTER = 1
        const val EQUAL_3_COLUMNS = 300

        const val L_75_R_25 = 100
        const val L_65_R_35 = 101
        const val L_25_R_75 = 200

        // Only EQUAL_2_COLUMNS_LEFT_CENTER, CENTER_COLUMN_FULL and EQUAL_3_COLUMNS give a positive
        // center share; unknown codes fall through to 0.
        fun getCenterWeight(columnWidth: Int): Int
        {
            return when(columnWidth)
            {
                EQUAL_2_COLUMNS -> 0
                EQUAL_2_COLUMNS_LEFT_CENTER -> 50
                LEFT_FULL -> 0
                LEFT_ALL -> 0
                RIGHT_FULL -> 0
                L_75_R_25 -> 0
                L_65_R_35 -> 0
                L_25_R_75 -> 0
                CENTER_COLUMN_FULL -> 100
                LEFT_COLUMN_FULL, RIGHT_COLUMN_FULL -> -2
                EQUAL_3_COLUMNS -> 33
                else -> 0
            }
        }

        // Unknown codes return 50 here and in getRightWeight, so an unlisted code gets the same
        // weights as EQUAL_2_COLUMNS.
        fun getLeftWeight(columnWidth: Int): Int
        {
            return when(columnWidth)
            {
                EQUAL_2_COLUMNS -> 50
                EQUAL_2_COLUMNS_LEFT_CENTER -> 50
                LEFT_FULL -> 100
                LEFT_ALL -> 100
                RIGHT_FULL -> -2
                L_75_R_25 -> 75
                L_65_R_35 -> 65
                L_25_R_75 -> 25
                EQUAL_3_COLUMNS -> 33
                CENTER_COLUMN_FULL, RIGHT_COLUMN_FULL -> -2
                LEFT_COLUMN_FULL -> 100
                else -> 50
            }
        }

        // LEFT_ALL returns 0 where LEFT_FULL returns -2, so these two codes differ only in this
        // column.
        fun getRightWeight(columnWidth: Int): Int
        {
            return when(columnWidth)
            {
                EQUAL_2_COLUMNS -> 50
                EQUAL_2_COLUMNS_LEFT_CENTER -> -2
                LEFT_FULL -> -2
                LEFT_ALL -> 0
                RIGHT_FULL -> 100
                L_75_R_25 -> 25
                L_65_R_35 -> 35
                L_25_R_75 -> 75
                EQUAL_3_COLUMNS -> 33
                CENTER_COLUMN_FULL -> -2
                LEFT_COLUMN_FULL -> -2
                RIGHT_COLUMN_FULL -> 100
                else -> 50
            }
        }
    }
}
