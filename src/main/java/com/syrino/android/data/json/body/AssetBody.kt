package com.syrino.android.data.json.body

import android.graphics.Bitmap
import android.util.Base64
import com.google.gson.annotations.SerializedName
import java.io.ByteArrayOutputStream

/**
 * Gson body for an image sent inline: the bitmap is compressed to JPEG and carried as a base64
 * data URI under "data". Without a bitmap there is no data to send.
 */
class AssetBody(fileName: String, bitmap: Bitmap?)
{
    @SerializedName("file_name")
    var fileName: String = fileName

    @SerializedName("data")
    var data: String? = bitmap?.let { toDataUri(it) }

    companion object
    {
        private const val JPEG_QUALITY = 90

        private fun toDataUri(bitmap: Bitmap): String
        {
            val stream = ByteArrayOutputStream()
            // JPEG keeps no alpha channel, so transparent pixels lose their transparency. Quality
            // 90 of 100 trades size for detail.
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream)
            // NO_WRAP keeps line breaks out of the base64, so the data URI is one unbroken string.
            return "data:image/jpeg;base64," + Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
        }
    }
}
