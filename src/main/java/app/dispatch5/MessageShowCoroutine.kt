package app.dispatch5

import com.syrino.android.features.live.components.LiveBroadcastLoadingComponent
import kotlinx.coroutines.delay
import timber.log.Timber

// Shows the message on the component and keeps it up for the given time; null or empty messages are skipped.
suspend fun showMessageCoroutine(message: String?, delayMillis: Long, component: LiveBroadcastLoadingComponent) {
    // Returns at once, with no delay, so the caller moves straight on to the next message.
    if (message.isNullOrEmpty()) {
        return
    }
    Timber.d("showing message " + message + " for " + delayMillis + " milliseconds")
    component.currentMessage = message
    component.renderAndPopulate()
    // Suspends for the whole display time, so a caller that joins this job waits until the message
    // has been shown that long.
    delay(delayMillis)
}
