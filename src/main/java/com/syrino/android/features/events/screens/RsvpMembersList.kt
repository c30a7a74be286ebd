/*
 * Shows one tab of event members who gave a single RSVP answer, loaded ten at a time with a count
 * header above the list. The create factory puts the space, event card and answer type into the
 * arguments, and onSetupComponents reads them back before the base setup runs and the header is
 * built. Each fetch asks for the current pageIndex and moves it on after success. Paging stops
 * once a page comes back empty. For recurring events the current instanceIndex limits each fetch.
 * navigateInstance and updateInstance change which occurrence is listed, and refreshRequested
 * tells the base list through needsRefresh that it should reload.
 */
package com.syrino.android.features.events.screens

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.MemberData
import com.syrino.android.extensions.formatSmartDateLong
import com.syrino.android.features.content.shared.MemberListComponent
import com.syrino.android.features.content.shared.MemberListModel
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedChildListFragment
import java.io.Serializable

@Suppress("unused")
class RsvpMembersList : LegacyBaseTabbedChildListFragment<MemberData>() {
    private lateinit var space: OwnableSpace
    internal lateinit var card: EventCard
    internal var refreshRequested: Boolean = false
    private var instanceIndex: String = ""
    internal var instanceIndexListener: MNConsumer<String>? = null
    lateinit var rsvpType: RsvpResponse
        private set
    private var pageIndex = 1
    internal var hasMorePages = true
    private val headerLink = LinkComponent(LinkModel())
    internal var expandedMember: MemberData = MemberData()

    override val primarySpaceContext: OwnableSpace
        get() = getArgumentSafe<OwnableSpace>("space", Network.current())

    companion object {
        // Each value is stored under the key that onSetupComponents reads back, so the keys must
        // match. Every value must implement Serializable, or the cast below throws.
        fun create(space: OwnableSpace, card: EventCard, rsvpType: RsvpResponse) = RsvpMembersList().apply {
            val bundle = arguments ?: Bundle()
            val values = linkedMapOf<String, Any>(
                Pair("space", space),
                Pair("event_card", card),
                Pair("rsvp_type", rsvpType)
            )
            for ((key, value) in values) {
                bundle.putSerializable(key, value as Serializable)
            }
            arguments = bundle
        }
    }

    /**
     * Returns paging to the first page, so the next fetch starts over from page 1.
     */
    override fun resetPagination() {
        pageIndex = 1
        hasMorePages = true
    }

    override fun needsRefresh(): Boolean {
        return refreshRequested
    }

    override fun canFetchMore(): Boolean {
        return hasMorePages
    }

    override fun fetch(onSuccess: MNConsumer<List<MemberData>>, onError: MNConsumer<CommandError>) {
        // Only an empty page stops paging. For example, if pages 1 and 2 return 10 members and
        // page 3 returns none, pageIndex ends at 4 and canFetchMore becomes false. A short page
        // such as 3 members still leaves hasMorePages true, so one more request is made.
        val onSuccessCallback = MNConsumer<List<MemberData>> { members ->
            hasMorePages = members.isNotEmpty()
            pageIndex++
            onSuccess.accept(members)
        }
        // Errors are passed on without changing pageIndex, so the same page is requested again
        // next time.
        val onErrorCallback = MNConsumer<CommandError> { error -> onError.accept(error) }
        NetworkPresenter.getEventMembersByRSVP(
            this,
            card.postId,
            rsvpType,
            pageIndex,
            10,
            if (card.isRecurring()) instanceIndex else null,
            onSuccessCallback,
            onErrorCallback
        )
    }

    override fun getEmptyText(): String {
        return rsvpType.emptyResultDisplayString.get(this)
    }

    override fun populateListItem(component: BaseComponent<*, *>, data: MemberData) {
        (component as MemberListComponent).model.apply {
            // A member is shown expanded only if it equals expandedMember. A blank MemberData
            // means no member is expanded, so tapping the expanded member again collapses it.
            isExpanded = expandedMember == data
            setMember(data, this@RsvpMembersList.space)
            spaceIdContext = this@RsvpMembersList.space.id
            markDirty()
            component.onExpandedListener = MNConsumer {
                if (expandedMember == data) {
                    expandedMember = MemberData()
                } else {
                    expandedMember = data
                }
            }
        }
    }

    override fun createListItem(): BaseComponent<*, *> {
        return MemberListComponent(MemberListModel())
    }

    override fun onSetupComponents() {
        // The arguments are read before super.onSetupComponents, so fields such as card and
        // rsvpType are set before the base setup runs. Defaults are used when an argument is
        // absent.
        space = this.getArgumentSafe<OwnableSpace>("space", Network.current())
        card = this.getArgumentSafe("event_card", EventCard(FeedData()))
        rsvpType = this.getArgumentSafe("rsvp_type", RsvpResponse.NONE)
        // A recurring event starts on the occurrence the card already holds.
        instanceIndex = card.getInstanceIndex()
        super.onSetupComponents()

        // Existing header components are cleared before headerLink is added, so this is the only
        // header the setup adds.
        clearHeaderComponent()
        addHeaderComponent(headerLink)
        refreshHeaderLink()
    }

    internal fun refreshHeaderLink() {
        val rsvpCount = when (this.rsvpType) {
            RsvpResponse.YES -> card.event.yesCount
            RsvpResponse.MAYBE -> card.event.maybeCount
            RsvpResponse.NO -> card.event.noCount
            // NONE counts members who have not answered at all. For example, a space of 50 members
            // with 12 total RSVPs gives 38.
            RsvpResponse.NONE -> space.memberCount - card.event.totalRsvpCount
            else -> 0
        }

        headerLink.apply {
            style = 1
            horizontalAlignment = 1
            // A non-recurring event hides the header when its count is zero or less. Recurring
            // events always show it, because it carries the arrows for moving between occurrences.
            model.toggleHidden(rsvpCount <= 0 && !card.isRecurring())

            // An arrow and its click handler are set only when the event has an occurrence in that
            // direction. After moving, the header model is marked dirty so it redraws.
            if (card.isRecurring()) {
                if (card.event.hasPreviousInstance) {
                    model.setLeftIconArrowTipBackward()
                    model.leftIconClickListener = MNConsumer { navigateInstance(0, MNAction { model.markDirty() }) }
                }
                if (card.event.hasNextInstance) {
                    model.setRightIconArrowTipForward()
                    model.rightIconClickListener = MNConsumer { navigateInstance(1, MNAction { model.markDirty() }) }
                }
                // The count picks the plural form and is also the first format argument. The
                // occurrence's start date is the second.
                model.title = MNString.fromPluralStringRes(
                    R.plurals.label_rsvp_count_occurrence,
                    rsvpCount,
                    rsvpCount,
                    card.event.eventStart.formatSmartDateLong(this.viewContext)
                )
            } else {
                model.title = MNString.fromPluralStringRes(
                    R.plurals.label_rsvp_count,
                    rsvpCount,
                    rsvpCount
                )
            }
            model.markDirty()
        }
    }

    fun setOnInstanceIndexChangedListener(handler: MNConsumer<String>) {
        instanceIndexListener = handler
    }

    fun updateInstance(instanceIndex: String) {
        this.instanceIndex = instanceIndex
        // No fetch happens here. The new index is only used once the base list checks needsRefresh
        // and reloads.
        refreshRequested = true
    }

    // Mode 0 loads the previous occurrence of the event, mode 1 the next one.
    fun navigateInstance(mode: Int, listener: MNAction?) {
        // The event holds the occurrence it moved to, so its index is read once the fetch is done.
        val callback = MNAction {
            instanceIndexListener?.accept(card.event.currentInstance.index)
            listener?.run()
        }
        // On failure the caller's listener still runs, so the header redraws, but
        // instanceIndexListener is not told about any new index.
        val onError = MNConsumer<CommandError> { listener?.run() }
        // Any mode other than 0 or 1 does nothing, and neither callback runs.
        when (mode) {
            0 -> {
                card.event.fetchPreviousInstance(this, callback, onError)
            }
            1 -> {
                card.event.fetchNextInstance(this, callback, onError)
            }
        }
    }
}
