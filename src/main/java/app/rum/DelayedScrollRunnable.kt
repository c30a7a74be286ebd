/*
 * Gathers several unrelated deferred UI steps into one Runnable. The kind code fixed at
 * construction decides how the two untyped values are cast and used. Each branch casts without
 * checks, so callers must pair a kind with values of the matching types, or run throws
 * ClassCastException. Nothing is stored between runs, and every run reads the current state of the
 * fragment, holder or future it was given.
 */
package app.rum

import android.os.Bundle
import android.os.ResultReceiver
import android.view.View
import androidx.media3.session.SessionResult
import com.google.common.util.concurrent.ListenableFuture
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.NameSuggestionData
import com.syrino.android.features.carousel.adapters.holders.DiscoveryViewHolder
import com.syrino.android.features.carousel.data.DiscoveryGroup
import com.syrino.android.features.debug.bugreporter.screens.LogsFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkNameFragment
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException

/**
 * A delayed or listener step holding two values; kind picks what it does with them:
 * 7 scrolls the logs list to its last entry, 8 puts a suggested network name into the name
 * screen, 15 refreshes the "see more" text of a discovery card row once its list is laid out,
 * 29 passes a finished session command result to its receiver.
 */
class DelayedScrollRunnable(
    val first: Any,
    val second: Any,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            7 -> {
                val fragment = first as LogsFragment
                val adapter = second as LogsFragment.LogsAdapter
                // Targets the last index, so 10 log entries scroll to position 9.
                fragment.recycler.scrollToPosition(adapter.itemCount - 1)
            }
            8 -> {
                val fragment = first as ExternalNetworkNameFragment
                val suggestion = second as NameSuggestionData
                fragment.viewModel.nameModel.apply {
                    // The text is set before the model is marked dirty, so whatever reacts to the
                    // mark already sees the suggested name.
                    inputText = MNString.fromString(suggestion.name)
                    markDirty()
                }
                // The footer model may be absent, and then only the name is filled in. When
                // present, the busy state is cleared and the next button is enabled.
                fragment.viewModel.footerModel?.apply {
                    setActionButtonBusy(false)
                    setNextButtonEnabled(true)
                }
            }
            15 -> {
                val holder = first as DiscoveryViewHolder
                val group = second as DiscoveryGroup
                val list = holder.cardsRecyclerView
                // Same rule as the row's scroll listener: shown while the list sits at an edge.
                val atEdge = !list.canScrollHorizontally(-1) || !list.canScrollHorizontally(1)
                // With more cards and the list at its start or its end, the text shows. Scrolled
                // to the middle, or with no more cards, it is INVISIBLE, which keeps its layout
                // space.
                holder.cardsSeeMoreTextView.visibility = if (group.hasMore() && atEdge) View.VISIBLE else View.INVISIBLE
            }
            else -> {
                // Every kind other than 7, 8 or 15 comes here, so first must be the future and
                // second the receiver.
                @Suppress("UNCHECKED_CAST")
                val future = first as ListenableFuture<SessionResult>
                val receiver = second as ResultReceiver
                // get() blocks until the future is done. A failed or cancelled future yields null
                // and is reported below as RESULT_ERROR_UNKNOWN.
                val result = try {
                    future.get()
                } catch (e: ExecutionException) {
                    null
                } catch (e: CancellationException) {
                    null
                }
                if (result == null) {
                    receiver.send(SessionResult.RESULT_ERROR_UNKNOWN, Bundle.EMPTY)
                } else {
                    // Missing extras become Bundle.EMPTY, so the receiver is never sent a null
                    // bundle from either branch.
                    receiver.send(result.resultCode, result.extras ?: Bundle.EMPTY)
                }
            }
        }
    }
}
