package com.syrino.android.features.course.components

/**
 * Values that stand for "none" where an object or id is expected.
 */
object EmptyObjectUtil {
    /**
     * The id of no post; course ids are Longs, so it is one.
     */
    const val EMPTY_INT: Long = -1L
}
