package com.syrino.android.features.events.screens

import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.compose.lambdas.BadgeEventLambda
import app.events2.EventsListResultConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.FeedData
import com.syrino.android.features.events.components.eventlistcard.EventListCardComponent
import com.syrino.android.features.events.components.eventlistcard.EventListCardModel
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedChildListFragment
import java.io.Serializable

/**
 * The occurrences of a space's events under one filter, "upcoming" or "past", a page at a time.
 * Upcoming lists page forward from the last occurrence shown, past lists backward.
 */
class EventsList : LegacyBaseTabbedChildListFragment<EventInstanceData>() {

    /**
     * This holds Network.current() until onSetupComponents reads the arguments.
     */
    val space: MutableState<OwnableSpace> = mutableStateOf(Network.current())

    val filter: MutableState<String> = mutableStateOf(FILTER_UPCOMING)

    override val primarySpaceContext: OwnableSpace
        get() = space.value

    /**
     * Whether the last page loaded held any occurrence.
     */
    var hasItems: Boolean = false

    /**
     * How many occurrences the list holds since it was last loaded from the start.
     */
    var bodyItemsCount: Int = 0
        private set

    /**
     * While true, refreshes asked for from outside are put off.
     */
    var refreshSuppressed: Boolean = false

    private var lastInstanceIndex: String? = null

    override fun onSetupComponents() {
        // The arguments are read before the base setup runs. Missing ones fall back to the current
        // network and the upcoming filter.
        space.value = getArgumentSafe<OwnableSpace>(ARGUMENT_SPACE, Network.current())
        filter.value = getArgumentSafe(ARGUMENT_FILTER, FILTER_UPCOMING)
        super.onSetupComponents()
    }

    override fun resetPagination() {
        // A null cursor makes the next fetch start from the first page.
        lastInstanceIndex = null
        bodyItemsCount = 0
        hasItems = false
    }

    override fun needsRefresh(): Boolean = false

    override fun canFetchMore(): Boolean = hasItems

    @Suppress("UNCHECKED_CAST")
    override fun fetch(onSuccess: MNConsumer<List<EventInstanceData>>, onError: MNConsumer<CommandError>) {
        // The cursor becomes the index of the last occurrence in the page, and an empty page
        // leaves it unchanged. For example, two pages of 10 give bodyItemsCount 20.
        val onPage = MNConsumer<Any?> { items ->
            val instances = items as List<EventInstanceData>
            bodyItemsCount += instances.size
            instances.lastOrNull()?.let { lastInstanceIndex = it.index }
            onSuccess.accept(instances)
        }
        // The raw page goes to EventsListResultConsumer together with onPage.
        NetworkPresenter.getSpaceEventInstances(
            this,
            space.value.id,
            filter.value,
            lastInstanceIndex,
            PER_PAGE,
            { page -> EventsListResultConsumer(this, onPage, 1).acceptThrows(page) },
            onError
        )
    }

    /**
     * This is a placeholder card on empty FeedData that populateListItem fills in.
     */
    override fun createListItem(): BaseComponent<*, *> =
        EventListCardComponent(EventListCardModel(EventCard(FeedData())))

    /**
     * The model and the menu handler are both set on every bind, so a row bound to another
     * occurrence keeps nothing from the last one. markDirty redraws it.
     */
    override fun populateListItem(component: BaseComponent<*, *>, data: EventInstanceData) {
        (component as EventListCardComponent).model.apply {
            eventModel = EventCard(FeedData.fromPostData(EventData.createFromInstance(data)))
            // The row's more menu (the first commit's handler of the event list card).
            val card = eventModel
            // The card is taken into a local so the handler keeps the model set in this bind, even
            // if eventModel changes later.
            onMoreMenuClickListener = MNConsumer { BadgeEventLambda(2, component, card, this@EventsList, data).invoke(it) }
            markDirty()
        }
    }

    /**
     * Every occurrence of a repeating event changed, so the whole list is loaded again.
     */
    fun removeRepeatingInstances(onSuccess: MNConsumer<*>, onError: MNConsumer<*>) {
        refreshList(true)
    }

    companion object {
        /**
         * These values are sent to the API and are also the tab keys in EventsFragment.
         */
        const val FILTER_UPCOMING = "upcoming"
        const val FILTER_PAST = "past"

        private const val ARGUMENT_SPACE = "space"
        private const val ARGUMENT_FILTER = "filter"
        private const val PER_PAGE = 10

        @JvmStatic
        fun create(space: OwnableSpace, filter: String): EventsList = EventsList().apply {
            arguments = Bundle().apply {
                putSerializable(ARGUMENT_SPACE, space as Serializable)
                putSerializable(ARGUMENT_FILTER, filter)
            }
        }
    }
}
