package feed.handlers

import com.syrino.android.features.feed.shared.FeedComposite
import kotlinx.coroutines.delay

// Hides the feed's floating badge after a three second delay.
class HideBadgeCoroutine(private val composite: FeedComposite) {
    suspend fun run() {
        // The delay suspends rather than blocks, and cancelling the surrounding coroutine during
        // it skips the hide.
        delay(3000L)
        composite.hideFloatingBadge()
    }
}
