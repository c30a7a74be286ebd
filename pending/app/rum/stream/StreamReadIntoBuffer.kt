/*
 * Reads up to length bytes into buffer at offset, adds the number actually read to the shared
 * stream's size, and stamps its h with System.nanoTime().
 */
package app.rum.stream

import com.datadog.android.rum.resource.RumResourceInputStream
import java.io.InputStream

class StreamReadIntoBuffer(
    private val buffer: ByteArray,
    private val offset: Int,
    private val length: Int,
    private val stream: RumResourceInputStream
) : (InputStream) -> Int {
    override fun invoke(inputStream: InputStream): Int = inputStream
        .read(buffer, offset, length)
        .also {
            // A -1 result at end of stream is not added.
            if (it >= 0) stream.size += it
            stream.h = System.nanoTime()
        }
}
