package app.feed

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.cards.prompt.profile.location.LargeLocationPromptCard
import java.io.Serializable

/**
 * The finishing step of a prompt card's transition (step 9: the large location prompt). The
 * members suggested for the old location are dropped, since the saved location may differ, and
 * then the card's callback ends the transition.
 */
class CardActionRunnable(
    val card: LargeLocationPromptCard,
    val callback: MNAction,
    val step: Int,
) : MNAction, Serializable {
    override fun runThrows() {
        // Clearing comes before the callback, so nothing the callback triggers sees the old
        // location's members.
        card.completeSuggestedMembersModel.clear()
        callback.run()
    }
}
