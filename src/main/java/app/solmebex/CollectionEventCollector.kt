/*
 * Reacts to app events while a collection screen is open. Events naming this fragment's collection
 * either close the screen or refresh its title and empty-state text. Space updates, joins and
 * deletions patch the search results shown in the list, and only when they concern a SolmeBex.
 * Other event types are ignored.
 */
package app.solmebex

import com.syrino.android.R
import com.syrino.android.app.events.Event
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.extensions.navigationBus
import com.syrino.android.features.midetec.api.SolmeBexCollectionDeletedEvent
import com.syrino.android.features.midetec.api.SolmeBexCollectionUpdatedEvent
import com.syrino.android.features.midetec.api.SpaceDeletedEvent
import com.syrino.android.features.midetec.api.SpaceUpdatedEvent
import com.syrino.android.features.midetec.api.UserJoinedSpaceEvent
import com.syrino.android.features.midetec.fragments.SolmeBexCollectionFragment
import com.syrino.android.models.utils.ToastUtil

import kotlinx.coroutines.flow.FlowCollector

class CollectionEventCollector(private val fragment: SolmeBexCollectionFragment) : FlowCollector<Event> {
    override suspend fun emit(value: Event) {
        when (value) {
            is SolmeBexCollectionDeletedEvent -> {
                // Only deleting the collection on screen shows the toast and pops back to the
                // network root.
                if (value.collection.id == fragment.collection.id) {
                    ToastUtil.showNeutral(R.string.space_deleted)
                    fragment.navigationBus.send(PopToNetworkRoot())
                }
            }
            is SolmeBexCollectionUpdatedEvent -> {
                if (value.collection.id == fragment.collection.id) {
                    // The title and empty-state text are read back from the fragment, and each
                    // model is marked dirty after it is changed.
                    with(fragment.title.model) {
                        setTitle(fragment.collection.name)
                        markDirty()
                    }
                    with(fragment.recycler.model) {
                        setEmptyStateText(fragment.getEmptyStateText())
                        markDirty()
                    }
                }
            }
            is SpaceUpdatedEvent -> updateSpace(value.space)
            is SpaceDeletedEvent -> removeSpace(value.spaceId)
            is UserJoinedSpaceEvent -> updateSpace(SolmeBex.get(value.spaceId))
        }
    }

    private fun updateSpace(space: Space?) {
        if (space is SolmeBex) {
            fragment.searchSource.replaceSolmeBex(space)
        }
    }

    private fun removeSpace(spaceId: Long) {
        with(fragment.searchSource) {
            // Only the first matching SolmeBex row is removed, and -1 means no match, so nothing
            // happens. The list index goes through getAdapterIndex so the adapter is notified with
            // its own position, after the item is already gone.
            val position = items.indexOfFirst { it.isSolmeBex() && it.solmeBex.id == spaceId }
            if (position >= 0) {
                items.removeAt(position)
                fragment.adapter.notifyItemRemoved(fragment.adapter.getAdapterIndex(position))
            }
        }
    }
}
