/*
 * Suspends for 500 milliseconds, then flushes the pending Realtime batch for pusher.
 */
package realtime.pusher

import com.syrino.android.app.realtime.Realtime
import com.pusher.client.Pusher
import kotlinx.coroutines.delay

suspend fun delayedFlushBatch(pusher: Pusher) {
    delay(500)
    Realtime.flushBatch(pusher)
}
