package com.syrino.android.features.media

import android.net.Uri
import com.syrino.android.contexts.MBApplication
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Writes media the user picked into the app's own storage.
 */
object AssetWriter
{
    /**
     * Copies the photo at [uriString] to a new file of the app's pictures folder and returns that
     * file's URI; the original URI when it cannot be copied.
     */
    @JvmStatic
    fun createPhotoURI(uriString: String): Uri
    {
        val source = Uri.parse(uriString)
        // Only a path; the file is created when the copy opens it.
        val target = File(AssetUtil.getPhotoStoragePath())
        return try
        {
            val input = MBApplication.context.contentResolver.openInputStream(source)
                ?: return source
            // Both streams are closed even when the copy throws.
            input.use { stream -> FileOutputStream(target).use { stream.copyTo(it) } }
            Uri.fromFile(target)
        }
        catch (e: IOException)
        {
            Timber.e(e, "Could not copy the photo at %s", uriString)
            // On failure the caller still gets a usable URI, the original one.
            source
        }
        catch (e: SecurityException)
        {
            Timber.e(e, "No access to the photo at %s", uriString)
            source
        }
    }
}
