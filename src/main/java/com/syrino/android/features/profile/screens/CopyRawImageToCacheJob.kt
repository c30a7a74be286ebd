package com.syrino.android.features.profile.screens

import android.content.Context

import androidx.documentfile.provider.DocumentFile

import java.io.File
import java.io.FileOutputStream

class CopyRawImageToCacheJob(
    @JvmField val context: Context,
    @JvmField val resourceId: Int,
    @JvmField val onComplete: Function1<String, Unit>
) {
    // Copies the raw resource to "<entry name>.jpg" in the cache dir and passes the file's URI on
    suspend fun run() {
        val resources = context.resources
        resources.openRawResource(resourceId).use { inputStream ->
            val file = File(context.cacheDir, context.resources.getResourceEntryName(resourceId) + ".jpg")
            // Writing finishes and the stream closes before the URI is handed on, so the receiver
            // sees the whole file.
            FileOutputStream(file).use { fileOutputStream ->
                inputStream.copyTo(fileOutputStream)
            }
            val uri = DocumentFile.fromFile(file).uri.toString()
            onComplete.invoke(uri)
        }
    }
}
