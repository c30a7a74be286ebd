package app.prompts

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.cards.prompt.profile.segment.LargeSegmentPromptCard
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the members who gave the same answer as a completed large segment prompt, for its
 * suggestions, then runs [onLoaded]. Built as a coroutine block for launch; [onLoaded] runs
 * whether or not the load succeeded.
 */
fun PromptActionCoroutine(
    card: LargeSegmentPromptCard,
    onLoaded: MNAction
): suspend CoroutineScope.() -> Unit = {
    card.completeSuggestedMembersModel.nextPageLoadStrategy?.fetchMore()
    onLoaded.run()
}
