package com.syrino.android.extensions

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.ContactsContract
import android.provider.OpenableColumns
import android.util.Size
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.MimeType
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.models.utils.images.ImgUtil
import java.io.FileNotFoundException
import timber.log.Timber

/**
 * Converts a contact photo URI to a Bitmap.
 * Only supports URIs from [ContactsContract.CommonDataKinds.Phone.PHOTO_URI] columns.
 * The image Bitmap is scaled to best fit to the provided dimensions.
 *
 * @param context A Context to access the ContentResolver
 * @param width Desired width of the resultant Bitmap
 * @param height Desired height of the resultant Bitmap
 * @return A Bitmap scaled to the nearest size possible through factors of 2.
 * If the precise dimensions are desired, the caller will need to scale the image in some way.
 */
fun Uri.contactToBitmap(context: Context, width: Int, height: Int): Bitmap? =
    context.contentResolver.query(this, arrayOf(ContactsContract.CommonDataKinds.Photo.PHOTO), null, null, null)?.use { cursor ->
        if(cursor.moveToFirst()){
            // Column 0 is the PHOTO blob requested in the projection; it can be null if the
            // contact has no photo.
            val byteArray = cursor.getBlob(0) ?: return@use null

            // First decode with inJustDecodeBounds=true to check dimensions
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            // With inJustDecodeBounds set this returns null and only fills outWidth and outHeight
            // for the sample size calculation.
            BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size, options)
            // Calculate inSampleSize to determine the scaled dimensions (factor of 2)
            options.inSampleSize = ImgUtil.calculateInSampleSize(options, width, height)

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false
            // The second decode yields the Bitmap returned from use; a failed decode returns null.
            BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size, options)
        }else{
            // An empty cursor, or a null cursor from query, gives null.
            null
        }
    }

/**
 * Function to return dimensions from an [Uri].
 *
 * Logs and ignores an [IllegalArgumentException] thrown while decoding.
 */
fun Uri.getDimensionsFromUri(): Size {
    val options = BitmapFactory.Options()
    options.inJustDecodeBounds = true
    // Zeroing the outputs makes a missing descriptor or a failed decode return a 0 by 0 size.
    options.outWidth = 0
    options.outHeight = 0

    val descriptor = AssetHandler.openFileDescriptor(this)

    descriptor?.use {
        try {
            // Only bounds are decoded, so no pixel memory is allocated.
            BitmapFactory.decodeFileDescriptor(it.fileDescriptor, null, options)
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
        }
    }

    return Size(options.outWidth, options.outHeight)
}

/**
 * Attempts to obtain MIME type from the [ContentResolver] and returns it.
 *
 * As a fallback, resolves the MIME type from the Uri's string representation.
 */
@JvmOverloads
fun Uri.getMimeType(fallbackType: String = "*/*"): String {
    val mimeTypeFromContentResolver = MBApplication.context.contentResolver.getType(this)

    // Blank results are treated like null, so the extension-based lookup on the string form is
    // tried next.
    if(!mimeTypeFromContentResolver.isNullOrBlank()){
        Timber.d("Got mime type from Uri: '${this}', mime type: '$mimeTypeFromContentResolver")
        return mimeTypeFromContentResolver
    }

    return this.toString().getMimeType(fallbackType)
}

/**
 * Get if this [Uri] points to a video, judged by its MIME type
 */
fun Uri.isVideo(): Boolean {
    return MimeType.isVideoType(getMimeType())
}

/**
 * Obtains the size of the file this Uri points to, in bytes. If the file is not accessible or
 * is empty, this function will return -1.
 */
fun Uri.targetFileSize(contentResolver: ContentResolver): Long {
    val statSize = try {
        // Any file that cannot be opened or reports no length ends up as -1.
        contentResolver.openAssetFileDescriptor(this, AssetHandler.FILE_READ_ONLY_MODE)?.use {
            it.length
        } ?: -1L
    } catch (e: FileNotFoundException) {
        -1L
    }

    // A zero length is treated the same as an unreadable file.
    if (statSize <= 0) {
        Timber.w("URI '$this' pointed to an empty or invalid file")
        return -1L
    }

    // For content Uris the provider's SIZE column is used instead of the descriptor length.
    if (scheme.equals(ContentResolver.SCHEME_CONTENT)) {
        contentResolver.query(this, arrayOf(OpenableColumns.SIZE), null, null, null)
            .use { c ->
            val sizeIndex = c?.getColumnIndex(OpenableColumns.SIZE) ?: return -1
            // getColumnIndex gives -1 when the provider does not expose SIZE.
            if (sizeIndex == -1) return -1

            // The moveToFirst result is unchecked; an empty cursor makes getLong throw, which the
            // catch turns into -1.
            c.moveToFirst()

            return try {
                c.getLong(sizeIndex)
            } catch (e: Throwable) {
                -1
            }
        }
    } else if (scheme.equals(ContentResolver.SCHEME_FILE)) {
        // statSize is already known to be positive here, so file Uris return the descriptor
        // length.
        return if (statSize >= 0) {
            statSize
        } else {
            -1L
        }
    }

    // Any other scheme reports -1 even if a length was read.
    return -1L
}
