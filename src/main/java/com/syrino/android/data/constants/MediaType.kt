package com.syrino.android.data.constants

import androidx.annotation.IntDef
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.models.strings.MNString.Companion.fromStringRes
import kotlin.annotation.AnnotationRetention

/**
 * The kind of attachment on a draft: 0 link, 1 video, 2 image, 3 file.
 */
@IntDef(MediaType.LINK, MediaType.VIDEO, MediaType.IMAGE, MediaType.FILE)
@Retention(AnnotationRetention.SOURCE)
annotation class MediaType
{
    companion object
    {
        // These are plain ints checked only by lint through IntDef; any other int reaches the else
        // branches.
        const val LINK = 0
        const val VIDEO = 1
        const val IMAGE = 2
        const val FILE = 3

        // Unknown values read as a file.
        fun getExistingMediaTypeText(@MediaType mediaType: Int): MNString =
            when (mediaType)
            {
                // The same labels name both the new and the existing attachment in the replace
                // alerts.
                LINK -> fromStringRes(R.string.media_type_link)
                VIDEO -> fromStringRes(R.string.media_type_video)
                IMAGE -> fromStringRes(R.string.media_type_image)
                else -> fromStringRes(R.string.media_type_file)
            }

        // Names the attachment that would be replaced, e.g. "Replace video?".
        fun getAlertTitleFromMediaType(@MediaType existingMediaType: Int): MNString =
            fromStringRes(R.string.media_replace_title_format, getExistingMediaTypeText(existingMediaType))

        // Names the new attachment and the one it removes, e.g. "Adding an image removes the
        // video."
        fun getAlertSubTitleFromMediaType(@MediaType newMediaType: Int, existingMediaTypeText: MNString): MNString =
            fromStringRes(R.string.media_replace_subtitle_format, getExistingMediaTypeText(newMediaType), existingMediaTypeText)
    }
}
