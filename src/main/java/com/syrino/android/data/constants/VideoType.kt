/*
 * String keys for video formats. All keys except UNSUPPORTED use a MIME-like video/ prefix, so the
 * text must match exactly when it is compared against a format string.
 */
package com.syrino.android.data.constants

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@StringDef
@Retention(AnnotationRetention.SOURCE)
annotation class VideoType
{
    companion object
    {
        const val UNSUPPORTED = "unsupported"
        const val HLS = "video/hls"
        const val DASH = "video/dash"
        const val MP4 = "video/mp4"
        const val WEBM = "video/webm"
        const val YOUTUBE = "video/youtube"
        const val MIGHTY = "video/mighty"
    }
}
