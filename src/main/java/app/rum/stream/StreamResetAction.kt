package app.rum.stream

import java.io.InputStream

/**
 * Wraps InputStream.reset() as a function object, moving the stream back to its last mark.
 */
object StreamResetAction : (InputStream) -> Unit {
    override fun invoke(inputStream: InputStream) = inputStream.reset()
}
