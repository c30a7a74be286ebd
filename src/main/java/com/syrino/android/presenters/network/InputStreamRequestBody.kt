/*
 * Streams a content URI into an OkHttp request body by reading it through the app's content
 * resolver at write time.
 */
package com.syrino.android.presenters.network

import android.net.Uri
import com.syrino.android.R
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.resolveString
import com.syrino.android.features.media.data.LocalFileInfo
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source
import java.io.IOException

/**
 * Useful for uploading a URI directly from disk, without loading it into memory.
 */
class InputStreamRequestBody(
        private val contentType: MediaType?,
        private val uri : Uri?
) : RequestBody()
{
    /**
     * Takes both the media type and the URI from the LocalFileInfo.
     */
    constructor(localFileInfo : LocalFileInfo) : this(
        localFileInfo.mediaType,
        localFileInfo.uri)

    override fun contentType() : MediaType?
    {
        return contentType
    }

    /**
     * Returning -1 tells OkHttp the length is unknown, so the body is sent without a fixed
     * Content-Length.
     */
    override fun contentLength() : Long  = -1

    override fun writeTo(sink : BufferedSink)
    {
        val context = MBApplication.context

        // A null uri and a null stream from openInputStream both fall through to the IOException;
        // use closes the stream once writeAll has copied it into the sink.
        uri
            ?.let { context.contentResolver.openInputStream(it) }
            ?.let { inputStream -> inputStream.use { sink.writeAll(it.source()) } }
        ?: throw IOException(context.resolveString(R.string.failed_to_open_content_for))

    }
}
