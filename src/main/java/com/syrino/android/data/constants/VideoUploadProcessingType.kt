/*
 * Int codes for the states of a video upload. 0 and 1 are the working states and 2 to 5 are
 * errors, while NONE is -1, outside that range.
 */
package com.syrino.android.data.constants

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@IntDef
@Retention(AnnotationRetention.SOURCE)
annotation class VideoUploadProcessingType()
{
    companion object
    {
        const val UPLOADING = 0
        const val PROCESSING = 1
        const val PROCESSING_ERROR = 2
        const val DEFAULT_ERROR = 3
        const val PERMISSION_ERROR = 4
        const val CANNOT_FIND_ERROR = 5
        const val NONE = -1
    }
}
