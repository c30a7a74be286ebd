/*
 * Names the dialog selection actions as uppercase strings equal to their constant names, under a
 * source-only annotation.
 */
package com.syrino.android.data.constants

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class DialogUtilSelectionType
{
    companion object
    {
        const val MUTE = "MUTE"
        const val BLOCK = "BLOCK"
        const val ARCHIVE = "ARCHIVE"
        const val FOLLOW = "FOLLOW"
        const val REPORT = "REPORT"
    }
}
