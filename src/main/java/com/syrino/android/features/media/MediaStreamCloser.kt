package com.syrino.android.features.media

import android.os.ParcelFileDescriptor
import com.syrino.android.app.callbacks.MNAction
import timber.log.Timber
import java.io.Closeable
import java.io.IOException

/**
 * Closes the stream opened on an upload's file, and its file descriptor, once the upload ends
 * either way. [mode] tells which upload opened them (1: a multipart file upload).
 */
class MediaStreamCloser(
    private val stream: Closeable,
    private val fileDescriptor: ParcelFileDescriptor?,
    val mode: Int
) : MNAction
{
    // Runs once the upload ends, whether it succeeded or failed.
    override fun runThrows()
    {
        try
        {
            stream.close()
            // The stream is closed first; an upload with no descriptor just skips this step.
            fileDescriptor?.close()
        }
        catch (e: IOException)
        {
            Timber.w(e, "Could not close the uploaded file (mode %d)", mode)
        }
    }
}
