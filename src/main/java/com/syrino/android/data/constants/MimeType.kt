package com.syrino.android.data.constants

/**
 * Checks on MIME type strings. Type and subtype are compared ignoring case, and a null type
 * matches nothing.
 */
object MimeType
{
    // The values are lower-case, but comparisons ignore case, so "application/X-MPEGURL" matches
    // too.
    const val HLS = "application/x-mpegurl"
    const val HLS_APPLE = "application/vnd.apple.mpegurl"
    const val DASH = "application/dash+xml"

    @JvmStatic
    fun isImageType(mimeType: String?): Boolean = mimeType?.startsWith("image/", ignoreCase = true) == true

    @JvmStatic
    fun isVideoType(mimeType: String?): Boolean = mimeType?.startsWith("video/", ignoreCase = true) == true

    @JvmStatic
    fun isImageOrVideoType(mimeType: String?): Boolean = isImageType(mimeType) || isVideoType(mimeType)

    /**
     * HLS streams come as either of the two playlist types.
     */
    @JvmStatic
    fun isTypeVideoHLSCompatible(mimeType: String?): Boolean =
        mimeType.equals(HLS, ignoreCase = true) || mimeType.equals(HLS_APPLE, ignoreCase = true)

    @JvmStatic
    fun isTypeVideoDASHCompatible(mimeType: String?): Boolean = mimeType.equals(DASH, ignoreCase = true)
}
