/*
 * Handles the result of fetching a SolmeBex feed's top cards and passes it on to the wrapped
 * callback. With opcode 0 the result is taken as a list of FeedCard, whose leading ids update the
 * feed indicator before the cards are forwarded. Any other opcode takes the result as a
 * CommandError, logs a warning naming the feed and forwards the error.
 */
package app.feed.solmebex

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.features.SolmeBexFeedImpl
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.midetec.data.SolmeBexData
import com.syrino.android.features.indicators.api.IndicatorsRepository
import java.io.Serializable
import timber.log.Timber

class FeedIdsConsumer(
        @JvmField val feed: SolmeBexFeedImpl,
        @JvmField val callback: MNConsumer<Any?>,
        @JvmField val opcode: Int
) : MNConsumer<Any?>, Serializable {

    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(o: Any?) {
        val feed = this.feed
        when (opcode) {
            0 -> {
                val cards = o as List<FeedCard>
                // Mark the newest cards, up to the configured cap, as last seen
                val ids = cards.take(AppConfig.lastSeenFeedIdsCap).map { it.id }
                // This runs before the callback, so if it throws, the cards are never forwarded.
                IndicatorsRepository.updateFeedIndicator(feed.parentId, lastSeenIds = ids)
                callback.accept(cards)
                return
            }
            else -> {
                val error = o as CommandError
                // The feed data must be SolmeBexData, or the cast throws before the error reaches
                // the callback.
                Timber.Forest.w("Failed to fetch top feed IDs for '${(feed.data as SolmeBexData).name}' (ID: ${feed.parentId})")
                callback.accept(error)
                return
            }
        }
    }

}
