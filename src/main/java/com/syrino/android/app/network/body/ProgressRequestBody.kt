/*
 * Wraps a content URI as an OkHttp upload body that streams the whole file, or one chunk of it,
 * and reports percentage progress on the UI thread. writeTo opens the URI through the app's
 * content resolver, skips to the chunk's resumeAt offset when chunked, and pushes the bytes
 * through a buffered CountingSink. CountingSink counts the bytes against contentLength() and sends
 * at most one report per 300 ms. The delegate body only supplies the content type.
 */
package com.syrino.android.app.network.body

import android.net.Uri
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.TechDebt
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.media.data.json.ChunkData
import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer
import okio.source

@StabilityInferred(parameters = 0)
class ProgressRequestBody @JvmOverloads constructor(
    val uri: Uri,
    var delegate: RequestBody,
    val onProgress: MNConsumer<Int>,
    val fileSize: Long = -1,
    val chunkData: ChunkData = ChunkData()
) : RequestBody() {
    /**
     * writeTo makes a new CountingSink on each call, so the count starts from zero whenever the
     * body is written again.
     */
    inner class CountingSink(delegate: Sink) : ForwardingSink(delegate) {
        private var bytesWritten: Long = 0
        internal var reported = false

        @Throws(IOException::class)
        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            // Bytes are counted before the throttle check, so writes that skip a report still add
            // to the total.
            bytesWritten += byteCount
            val actualBytesWritten = bytesWritten

            if (reported) return
            reported = true
            // For example, 512 bytes written against a contentLength of 1024 gives 50.
            val progress = ((actualBytesWritten / contentLength().toFloat()) * 100).toInt()

            if (chunkData.isNotEmpty()) {
                // bytesRead is updated only when a report goes out, so it can trail the real count
                // by up to 300 ms of writes.
                chunkData.bytesRead = bytesWritten
            }

            AppUtil.runOnUiThread {
                onProgress.accept(progress)
            }
            // Throttle progress reports to one per 300 ms
            AppUtil.runAfterDelay(300) { reported = false }
        }
    }

    override fun contentLength(): Long {
        return if (chunkData.isNotEmpty()) {
            chunkData.size
        } else {
            fileSize
        }
    }

    override fun contentType(): MediaType? {
        return delegate.contentType()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        val bufferedSink: BufferedSink = CountingSink(sink).buffer()

        val contentResolver = MBApplication.context.contentResolver
        val inputStream = contentResolver.openInputStream(uri)
            ?: throw IOException(TechDebt.resolveString(R.string.its_hungry_could_not_open_input_stream))

        try {
            if (chunkData.isNotEmpty()) {
                val source = inputStream.source().buffer()
                // Effectively sets the offset, so we will be posting this payload at bytes chunkData.resumeAt
                if (chunkData.resumeAt > -1) {
                    source.skip(chunkData.resumeAt)
                }
                // Writes exactly chunkData.size bytes, and okio throws EOFException if the stream
                // ends first.
                bufferedSink.write(source, contentLength())
            } else {
                bufferedSink.writeAll(inputStream.source())
            }
            // Flushing pushes the bytes still held in the buffer through CountingSink to the real
            // sink.
            bufferedSink.flush()
        } finally {
            inputStream.close()
        }
    }

    companion object
}
