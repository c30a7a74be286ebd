/*
 * Wraps InputStream.markSupported() as a function object that reports whether a stream supports
 * mark and reset.
 */
package app.rum.stream

import java.io.InputStream

object MarkSupportedCheck : (InputStream) -> Boolean {
    override fun invoke(inputStream: InputStream) = inputStream.markSupported()
}
