/*
 * Lists string keys for completion criteria, such as a minimum correct percentage, button, video,
 * visit or none, under a source-only annotation.
 */
package com.syrino.android.data.constants

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class CompletionCriteria
{
    companion object
    {
        const val MINIMUM_CORRECT_PERCENTAGE = "minimum_correct_percentage"
        const val BUTTON = "button"
        const val VIDEO = "video"
        const val NONE = "none"
        const val VISITED = "visited"
    }
}
