/*
 * Wraps one flex space's SolmeBexData and answers the SolmeBex interface from that data, from the
 * current network, and from eight feature objects built on the same data. refresh fetches new
 * data, passes it through updateData to every feature, caches the instance and then runs
 * onSuccess; updateData also calls notifyChange and re-emits the instance on flow. join and leave
 * change membership fields in place once the server accepts, then update the current network's
 * flex space collections so its navigation follows. onAfterFetch marks course content as fetched,
 * loading course data first when the space has a course.
 */
package com.syrino.android.app.models.spaces

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.spaces.features.BaseEventImpl
import com.syrino.android.app.models.spaces.features.ChatImpl
import com.syrino.android.app.models.spaces.features.CourseImpl
import com.syrino.android.app.models.spaces.features.HashtabImpl
import com.syrino.android.app.models.spaces.features.SolmeBexFeedImpl
import com.syrino.android.app.models.spaces.features.SolmeBexMemberListImpl
import com.syrino.android.app.models.spaces.features.api.Chat
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.models.spaces.features.api.Discovery
import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.app.models.spaces.features.api.EventPage
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.models.spaces.features.api.Feed
import com.syrino.android.app.models.spaces.features.api.Hashtab
import com.syrino.android.app.models.spaces.features.api.MemberList
import com.syrino.android.app.models.spaces.features.api.SpacePage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.SpaceType
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.models.Event as EventData
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.midetec.data.SolmeBexData
import com.syrino.android.features.midetec.data.SolmeBexTinyData
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import timber.log.Timber

/**
 * A flex space read from its SolmeBexData; refresh replaces the data and hands it to each feature.
 * Unless [cache] is false, a new instance puts itself in the Spaces cache.
 */
class SolmeBexImpl @JvmOverloads constructor(
    solmeBexData: SolmeBexData,
    cache: Boolean = true
) : OwnableSpaceImpl<SolmeBexData>(solmeBexData), SolmeBex {

    /* Space */

    override val type: String = SpaceType.FLEX_SPACE

    /**
     * Taken from the current network's silo names, so it follows that network rather than this
     * space's data.
     */
    override val siloName: MNString get() = Network.current().getSiloName(SpaceType.FLEX_SPACE)

    // Not a StateFlow: that drops a value equal to the one it holds, so this same object, once
    // refreshed, would never reach its collectors.
    private val _flow = MutableSharedFlow<SolmeBex>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        .apply { tryEmit(this@SolmeBexImpl) }
    /**
     * replay = 1 with DROP_OLDEST keeps one value, so tryEmit never fails and a new collector
     * first gets the instance as of the last updateData.
     */
    override val flow: SharedFlow<SolmeBex> = _flow.asSharedFlow()

    /* Features */

    override val feedFeature: Feed<*> = SolmeBexFeedImpl(solmeBexData)
    /**
     * Flex spaces have no discovery feature; Discovery.EMPTY is also left out of features and of
     * updateData.
     */
    override val discoveryFeature: Discovery<*> = Discovery.EMPTY
    /**
     * These features are cast back to their exact types in updateData, so changing a type here
     * must be matched there.
     */
    override val eventFeature: Event<*> = SolmeBexEventImpl(solmeBexData)
    override val memberListFeature: MemberList<*> = SolmeBexMemberListImpl(solmeBexData)
    override val chatFeature: Chat<*> = ChatImpl(solmeBexData)
    override val hashtabFeature: Hashtab<*> = HashtabImpl(solmeBexData)
    override val eventPageFeature: EventPage<*> = SolmeBexEventPageImpl(solmeBexData)
    override val spacePageFeature: SpacePage<*> = SolmeBexSpacePageImpl(solmeBexData)
    override val courseFeature: Course<*> = CourseImpl(solmeBexData)

    /**
     * The features the space has a tab for, in the order of its navigation tabs.
     */
    override val features: List<Feature<*>>
        get() = listOf<Feature<*>>(
            feedFeature, eventFeature, memberListFeature, chatFeature, hashtabFeature,
            eventPageFeature, spacePageFeature, courseFeature
        ).filter { it.isEnabled }.sortedBy { it.position }

    /* Ownable space */

    override val eventCreationLink: String get() = Space.getEventCreationLink(id, type)

    /**
     * Delegates to the current network's article creation link.
     */
    override fun hasArticleCreationLink() = Network.current().hasArticleCreationLink()

    // Spaces are created in the network, never inside a flex space.
    override fun canCreateSpace(spaceType: String?) = false

    /**
     * The fetched data is applied before caching, so the cache holds the updated instance by the
     * time onSuccess runs.
     */
    override fun refresh(
        handler: SubscriptionHandler?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) = NetworkPresenter.getSolmeBex(handler, id, null, null, { data ->
        updateData(data)
        Spaces.cache(this)
        onSuccess.run()
    }, onError)

    /* Flex space */

    override val hasCourse get() = spaceData.hasCourse

    override fun toSolmeBexTiny(): SolmeBexTinyData = spaceData.toSolmeBexTiny()

    /**
     * The id is converted to a string and the light avatar url is used for the result.
     */
    override fun toSearchResultData(): SearchResultData = SearchResultData().also { result ->
        result.id = id.toString()
        result.avatarUrl = lightAvatarUrl
        result.solmeBex = spaceData
    }

    override fun hasPendingInvite() = spaceData.hasPendingInvite

    /**
     * Changes the data in place and calls notifyChange; flow is not re-emitted, and the same holds
     * for the invite request setter.
     */
    override fun setHasPendingInvite(pending: Boolean) {
        spaceData.hasPendingInvite = pending
        notifyChange()
    }

    override fun hasPendingInviteRequest() = spaceData.hasPendingInviteRequest

    override fun setHasPendingInviteRequest(pending: Boolean) {
        spaceData.hasPendingInviteRequest = pending
        notifyChange()
    }

    /**
     * Once the server accepts, the user is a member and the space joins its collection in the
     * network's navigation.
     */
    override fun join(
        subscriptionHandler: SubscriptionHandler?,
        onJoinSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    ) {
        // On success the user becomes a member with no pending invite and the count rises by one;
        // observers hear of it before the space is added to its collection in the current network.
        // A null error becomes CommandError.genericError() so onError always gets a value.
        NetworkPresenter.joinSolmeBex(subscriptionHandler, id, {
            spaceData.isMember = true
            spaceData.hasPendingInvite = false
            spaceData.memberCount++
            notifyChange()
            Network.current().addJoinedSolmeBex(this)
            onJoinSuccess.run()
        }, { error -> onError.accept(error ?: CommandError.genericError()) })
    }

    /**
     * Once the server accepts, the user holds no role here and the space leaves the network's
     * navigation.
     */
    override fun leave(
        subscriptionHandler: SubscriptionHandler?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    ) {
        // Membership, host and moderator flags are all cleared, and the count drops by one but
        // never below zero: from 0 it would reach -1 and is coerced back to 0.
        NetworkPresenter.deleteSolmeBexMembership(subscriptionHandler, id, {
            spaceData.isMember = false
            spaceData.isHost = false
            spaceData.isModerator = false
            spaceData.memberCount = (spaceData.memberCount - 1).coerceAtLeast(0)
            notifyChange()
            // Removed from every collection of the current network, since removeSolmeBex(id)
            // visits all of them.
            Network.current().removeSolmeBex(id)
            onSuccess.run()
        }, onError)
    }

    override val position get() = spaceData.position

    override val collectionId get() = spaceData.collectionId

    override val canNavigateToSpace get() = spaceData.canNavigateToSpace

    /**
     * Writes through to the data and calls notifyChange on every set, even when the value is
     * unchanged.
     */
    override var receiveNotifications: Boolean
        get() = spaceData.receiveNotifications
        set(value) {
            spaceData.receiveNotifications = value
            notifyChange()
        }

    /**
     * Set only by onAfterFetch; refresh never resets it to false.
     */
    override var hasFetchedCourseContent: Boolean = false
        private set

    override fun updateCollection(collectionId: Long) {
        // Changes only the data: no notifyChange, and the space is not moved between the network's
        // collections.
        spaceData.collectionId = collectionId
    }

    /**
     * A space with a course loads its outline and progress before it is handed on; any other space
     * is done at once.
     */
    override fun onAfterFetch(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        // Without a course there is nothing to load, so the space is marked fetched and cached at
        // once.
        if (!hasCourse) {
            hasFetchedCourseContent = true
            Spaces.cache(this)
            onSuccess.run()
            return
        }

        // A null handler falls back to MBApplication.mainActivity; the space is marked and cached
        // only on success, so after an error hasFetchedCourseContent keeps its previous value.
        courseFeature.fetchSupplementalCourseData(handler ?: MBApplication.mainActivity, {
            hasFetchedCourseContent = true
            Spaces.cache(this)
            onSuccess.run()
        }, onError)
    }

    /**
     * Every feature gets the new data before notifyChange and the flow emission, so observers
     * never see features holding older data than spaceData.
     */
    private fun updateData(data: SolmeBexData) {
        Timber.d("Updating SolmeBex ${data.name} (${data.id})")
        spaceData = data
        (feedFeature as SolmeBexFeedImpl).updateData(data)
        (eventFeature as SolmeBexEventImpl).updateData(data)
        (memberListFeature as SolmeBexMemberListImpl).updateData(data)
        (chatFeature as ChatImpl).updateData(data)
        (hashtabFeature as HashtabImpl).updateData(data)
        (eventPageFeature as SolmeBexEventPageImpl).updateData(data)
        (spacePageFeature as SolmeBexSpacePageImpl).updateData(data)
        (courseFeature as CourseImpl).updateData(data)
        notifyChange()
        _flow.tryEmit(this)
    }

    init {
        // Kotlin runs initializers in declaration order, so placed here the instance is cached
        // only once its features and flow exist.
        if (cache) Spaces.cache(this)
    }

    /**
     * The events tab of a flex space; its upcoming event comes from the space's indicators.
     */
    private class SolmeBexEventImpl(data: SolmeBexData) : BaseEventImpl<SolmeBexData>(data)
    {
        /**
         * Read from the current data each time, so updateData changes name, position and
         * isEnabled, while id below stays as set at construction.
         */
        private val eventsTab get() = data.navigationTabs.find { it.feature == "events" }

        override val id = Event.EventId(eventsTab?.id ?: -1L)
        override val name get() = eventsTab?.displayName?.toMNString() ?: MNString.fromStringRes(R.string.events_tab_default_name)
        override val position get() = eventsTab?.position ?: -1
        override val isEnabled get() = eventsTab != null

        /**
         * Comes from IndicatorsRepository under the space id, or EventData.EMPTY when none are
         * held, so it changes with the repository rather than with updateData.
         */
        override val upcomingEvent: EventData
            get() = IndicatorsRepository[parentId]?.upcomingEvent ?: EventData.EMPTY
        /**
         * Held only in memory: markNewEvents sets it and clearNewEvents resets it.
         */
        override var hasNewEvents: Boolean = false
        /**
         * False for the empty event, so a missing indicator never reads as live.
         */
        override val hasLiveEvent get() = !upcomingEvent.isEmpty && upcomingEvent.isLive

        override fun markNewEvents()
        {
            hasNewEvents = true
        }

        override fun clearNewEvents(updateRemote: Boolean)
        {
            // When there were no new events nothing happens, not even the remote call.
            if (!hasNewEvents) return

            hasNewEvents = false

            if (updateRemote)
            {
                // The remote mark goes through mainActivity with empty callbacks, so its result
                // and errors reach no caller.
                NetworkPresenter.markEventsSeen(MBApplication.mainActivity, parentId, {}, {})
            }
        }

        override fun checkForLiveEvents(bypassThrottle: Boolean, onSuccess: MNAction, onError: MNConsumer<CommandError>)
        {
            // Delegates to IndicatorsRepository without passing this space's id.
            IndicatorsRepository.checkForLiveEvents(bypassThrottle, onSuccess, onError)
        }

        /**
         * The upcoming event is part of the space's indicators, fetched once when none are held.
         */
        override fun fetchTrackingInfoIfNeeded()
        {
            // Fetches only when the events tab exists and the repository holds no indicators for
            // the space yet.
            if (!isEnabled || IndicatorsRepository[parentId] != null) return

            IndicatorsRepository.fetchIndicators(parentId, false) { }
        }
    }

    /**
     * The event page tab of a flex space; -1 when the space has none.
     */
    private class SolmeBexEventPageImpl(private var data: SolmeBexData) : EventPage<SolmeBexData>
    {
        private val eventPageTab get() = data.navigationTabs.find { it.feature == "event_page" }

        /**
         * Fixed at construction, -1 without an event page tab; the name falls back to
         * MNString.EMPTY rather than a default resource.
         */
        override val id = EventPage.EventPageId(eventPageTab?.id ?: -1L)
        override val parentId get() = data.id
        override val name get() = eventPageTab?.displayName?.toMNString() ?: MNString.EMPTY
        override val position get() = eventPageTab?.position ?: -1
        override val isEnabled get() = eventPageTab != null

        override fun updateData(data: SolmeBexData)
        {
            this.data = data
        }
    }

    /**
     * The space page tab of a flex space; -1 when the space has none.
     */
    private class SolmeBexSpacePageImpl(private var data: SolmeBexData) : SpacePage<SolmeBexData>
    {
        private val spacePageTab get() = data.navigationTabs.find { it.feature == "space_page" }

        /**
         * Same rules as the event page: id fixed at construction, and an empty name and -1
         * position without a space page tab.
         */
        override val id = SpacePage.SpacePageId(spacePageTab?.id ?: -1L)
        override val parentId get() = data.id
        override val name get() = spacePageTab?.displayName?.toMNString() ?: MNString.EMPTY
        override val position get() = spacePageTab?.position ?: -1
        override val isEnabled get() = spacePageTab != null

        override fun updateData(data: SolmeBexData)
        {
            this.data = data
        }
    }
}
