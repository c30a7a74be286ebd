/*
 * Same as delayedFlushBatch: waits 500 milliseconds, then flushes the Realtime batch.
 */
package realtime.pusher

import com.syrino.android.app.realtime.Realtime
import com.pusher.client.Pusher
import kotlinx.coroutines.delay

suspend fun delayedFlushBatchAlt(pusher: Pusher) {
    delay(500)
    Realtime.flushBatch(pusher)
}
