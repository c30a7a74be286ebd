package com.syrino.android.features.media

import android.os.Environment
import com.syrino.android.contexts.MBApplication
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Where the app keeps the media files it makes.
 */
object AssetUtil
{
    /**
     * The path of a new, uniquely named photo file in the app's pictures folder (its private
     * files folder when there is no external storage).
     */
    @JvmStatic
    fun getPhotoStoragePath(): String
    {
        val context = MBApplication.context
        // getExternalFilesDir is null when external storage is unavailable.
        val directory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
        // The result is ignored: an existing folder is fine, and a failure shows up when the file
        // is written.
        directory.mkdirs()
        // Milliseconds in the name keep two photos taken in the same second apart. Locale.US keeps
        // the digits ASCII.
        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date())
        return File(directory, "IMG_$timestamp.jpg").absolutePath
    }
}
