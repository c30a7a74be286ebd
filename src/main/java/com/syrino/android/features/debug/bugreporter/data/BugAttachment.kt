package com.syrino.android.features.debug.bugreporter.data

import android.graphics.Bitmap
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream
import java.io.Serializable

/**
 * A file that goes with a bug report: its name, its media type and its content.
 */
class BugAttachment(val fileName: String, val mimeType: String, val content: ByteArray) : Serializable {

    /** The multipart "file" part that Jira's attachment upload takes. */
    fun toPart(): MultipartBody.Part =
        MultipartBody.Part.createFormData("file", fileName, content.toRequestBody(mimeType.toMediaType()))

    companion object {
        // The text is stored as UTF-8, Kotlin's default for toByteArray.
        @JvmStatic
        fun fromText(fileName: String, text: String): BugAttachment =
            BugAttachment(fileName, "text/plain", text.toByteArray())

        @JvmStatic
        fun fromBitmap(fileName: String, bitmap: Bitmap): BugAttachment {
            val stream = ByteArrayOutputStream()
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            // The whole compressed image is held in memory until the upload.
            return BugAttachment(fileName, "image/png", stream.toByteArray())
        }
    }
}
