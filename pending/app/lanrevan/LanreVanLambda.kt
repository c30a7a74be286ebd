/*
 * Suspend function object that, when run in a coroutine, asks the scroll capture callback for the
 * image request of the session. It converts the Android rect to a Compose IntRect for the call and
 * converts the result back to an Android rect for the consumer.
 */
package app.lanrevan

import android.view.ScrollCaptureSession
import androidx.compose.ui.graphics.toAndroidRect
import androidx.compose.ui.graphics.toComposeIntRect
import androidx.compose.ui.scrollcapture.ComposeScrollCaptureCallback
import java.util.function.Consumer
import kotlinx.coroutines.CoroutineScope

internal class LanreVanLambda(
    private val callback: ComposeScrollCaptureCallback,
    private val session: ScrollCaptureSession,
    private val rect: android.graphics.Rect,
    private val consumer: Consumer<android.graphics.Rect?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = callback
            .onLanreVanImageRequest(session, rect.toComposeIntRect())
            .toAndroidRect()
        // The consumer is called only after the suspending request returns.
        consumer.accept(result)
    }
}
