/*
 * Defines the two comment nesting levels, parent 0 and child 1, and renders a level as text, where
 * any other number gives "Invalid".
 */
package com.syrino.android.data.constants

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class CommentDepth
{
    companion object
    {
        const val PARENT = 0
        const val CHILD = 1

        fun toDebugString(@CommentDepth depth: Int): String = when(depth)
        {
            PARENT -> "Parent"
            CHILD -> "Child"
            else -> "Invalid"
        }
    }
}
