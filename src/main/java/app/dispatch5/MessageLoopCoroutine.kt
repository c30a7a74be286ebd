package app.dispatch5

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.live.components.LiveBroadcastLoadingComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Cycles through the messages until stopped, then shows the end message and counts down before finishing.
suspend fun messageLoopCoroutine(component: LiveBroadcastLoadingComponent) {
    // While messages run with an empty list, this loop waits one message interval on each pass
    // until messagesStopped is set.
    while (!component.messagesStopped) {
        if (component.model.messagesList.isNotEmpty()) {
            // Wraps the index back to the start and reports the end of a full round before reading
            // the first message again.
            if (component.messageIndex >= component.model.messagesList.size) {
                component.messageIndex = 0
                val onMessagesRoundComplete: MNAction? = component.model.onMessagesRoundComplete
                onMessagesRoundComplete?.run()
            }
            // Reads the message, then advances the index for the next pass.
            val msg: String = component.model.messagesList[component.messageIndex++]
            val messageFrequencyMillis = component.model.messageFrequencyMillis
            val job: Job = GlobalScope.launch(Dispatchers.Main) {
                showMessageCoroutine(msg, messageFrequencyMillis, component)
            }
            // Waits for each message to finish before the next one is chosen, so messages never
            // overlap.
            job.join()
        } else {
            delay(component.model.messageFrequencyMillis)
        }
    }
    val endMessageJob: Job = component.showMessageJob(component.model.endMessage, component.model.endMessageMillis)
    endMessageJob.join()
    component.endMessageShown = true
    // Counts down one second per step; with countdown 3 this shows "3", "2" and "1", then
    // finishes.
    while (component.countdown > 0L) {
        val remaining = component.countdown
        // The counter is lowered before the number is shown, so countdown already holds the next
        // value while a number is on screen.
        component.countdown = remaining - 1L
        val countdownJob: Job = component.showMessageJob(remaining.toString(), 1_000L)
        countdownJob.join()
    }
    component.stopLoadingAndFinish()
}
