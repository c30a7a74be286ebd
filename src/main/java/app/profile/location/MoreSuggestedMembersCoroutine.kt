/*
 * Asks the suggested-members model's next-page strategy for more and calls notifyChanged only on
 * success; a missing strategy, a no-op or an error are ignored.
 */
package app.profile.location

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.features.feed.cards.prompt.profile.location.LargeLocationPromptCard

suspend fun LargeLocationPromptCard.MoreSuggestedMembersCoroutine(notifyChanged: MNAction) {
	when (completeSuggestedMembersModel.nextPageLoadStrategy?.fetchMore()) {
		is PageLoadResult.Success -> notifyChanged.run()
		PageLoadResult.NoOp,
		is PageLoadResult.Error,
		null -> { /* nothing */ }
	}
}
