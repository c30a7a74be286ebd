/*
 * Wraps one network's NetworkData and answers the Network interface mostly by reading fields of
 * that data, filling link templates through UrlUtil, or checking feature flags and roles. Data
 * arrives at construction and later through refresh. The refresh result goes to
 * onNetworkDataLoaded and then updateData, which swaps spaceData, passes the new data to the four
 * feature objects, calls notifyChange and re-emits the instance on flow. Separately, the flex
 * space collections of the network's navigation are kept in a private mutable list.
 * fetchSolmeBexCollections fills it through applyNavigationMenu and the other mutators change it
 * in place. Each change is followed by a publish coroutine on MBApplication.scope.
 */
package com.syrino.android.app.models.spaces

import callbacks2.SolmeBexCollectionsBroadcaster
import callbacks2.SolmeBexCollectionsDispatcher
import callbacks2.SolmeBexCollectionsEmitter
import callbacks2.SolmeBexCollectionsForwarder
import callbacks2.SolmeBexCollectionsNotifier
import callbacks2.SolmeBexCollectionsPublisher
import callbacks2.SolmeBexCollectionsPusher
import callbacks2.SolmeBexCollectionsRefresher
import callbacks2.SolmeBexCollectionsReloader
import callbacks2.SolmeBexCollectionsSyncer
import callbacks2.SolmeBexCollectionsUpdater
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.features.BaseFeedImpl
import com.syrino.android.app.models.spaces.features.NetworkDiscoveryImpl
import com.syrino.android.app.models.spaces.features.NetworkEventImpl
import com.syrino.android.app.models.spaces.features.api.Discovery
import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.app.models.spaces.features.api.Feed
import com.syrino.android.app.models.spaces.features.api.MemberList
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.data.constants.SpaceType
import com.syrino.android.data.json.AmbassadorLevelData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.gamification.data.GiftDefinitionData
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.features.live.models.GlobalLiveSpaces
import com.syrino.android.features.midetec.SolmeBexCollectionImpl
import com.syrino.android.features.midetec.api.SolmeBexCollection
import com.syrino.android.features.midetec.data.NavigationMenuData
import com.syrino.android.features.midetec.data.SolmeBexTinyData
import com.syrino.android.features.midetec.data.pusher.CollectionUpdatedData
import com.syrino.android.features.midetec.data.pusher.SolmeBexMovedData
import com.syrino.android.features.talrinor.models.data.TalriNor
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import java.net.URISyntaxException
import timber.log.Timber

/**
 * A network read from its NetworkData; refresh replaces the data. The flex space collections of
 * the network's navigation are kept here and published through solmeBexCollectionsFlow after
 * every change.
 */
class NetworkImpl(
    networkData: NetworkData
) : OwnableSpaceImpl<NetworkData>(networkData), Network {

    /* Space */

    override val type: String = SpaceType.NETWORK

    /**
     * Goes through getSiloName, so it is the string resource mapped to SpaceType.NETWORK.
     */
    override val siloName: MNString get() = getSiloName(SpaceType.NETWORK)

    // Not a StateFlow: that drops a value equal to the one it holds, so this same object, once
    // refreshed, would never reach its collectors.
    private val _flow = MutableSharedFlow<Network>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        .apply { tryEmit(this@NetworkImpl) }
    /**
     * replay = 1 with DROP_OLDEST keeps only the newest value, so tryEmit never fails and a new
     * collector first receives the instance as of the last updateData.
     */
    override val flow: SharedFlow<Network> = _flow.asSharedFlow()

    /* Ownable space */

    // A network is its own network.
    override val networkId get() = id

    /**
     * Each feature object gets the same data now and every later NetworkData through updateData,
     * which casts back to these concrete types; replacing one with another type would make that
     * cast fail.
     */
    override val feedFeature: Feed<*> = NetworkFeedImpl(networkData)
    override val discoveryFeature: Discovery<*> = NetworkDiscoveryImpl(networkData)
    override val eventFeature: Event<*> = NetworkEventImpl(networkData)
    override val memberListFeature: MemberList<*> = NetworkMemberListImpl(networkData)

    override val eventCreationLink get() = spaceData.eventCreationLink
    override fun hasArticleCreationLink() = articleCreationLink.isNotBlank()
    /**
     * True only for SpaceType.FLEX_SPACE, and only when the user hosts or moderates and the data
     * holds a non-blank flex space creation link; any other type, null included, gives false.
     */
    override fun canCreateSpace(spaceType: String?): Boolean =
        spaceType == SpaceType.FLEX_SPACE && isHostOrModerator() && addSpaceLink.isNotBlank()

    /**
     * Fetches the network by id; on success the data goes through onNetworkDataLoaded, so
     * features, observers and flow see it before onSuccess runs, while errors go straight to
     * onError.
     */
    override fun refresh(
        handler: SubscriptionHandler?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) = NetworkPresenter.getNetwork(handler, id, true, MNConsumer<NetworkData> { data ->
        onNetworkDataLoaded(this, onSuccess, data)
    }, onError)

    /* Network */

    override val isSSOMiniBioLocked get() = spaceData.ssoProvider.lockShortBio
    override val isSSOAvatarLocked get() = spaceData.ssoProvider.lockAvatar
    override val badgeCustomFieldId get() = spaceData.badgeCustomFieldId
    override val primaryCustomField get() = spaceData.primaryCustomField
    override val hasPrivateCustomFields get() = spaceData.hasPrivateCustomFields

    override val externalTermsUrl get() = spaceData.externalPolicyUrl
    override val externalTermsName get() = spaceData.externalPolicyName
    override fun hasExternalTerms() = externalTermsUrl.isNotBlank()

    override val manageZoomUrl get() = spaceData.manageZoomLink

    override val sSOName: MNString get() = MNString.fromString(spaceData.ssoProvider.name)
    override val ssoRegistrationUrl get() = spaceData.ssoProvider.registerLink
    override val ssoAuthenticationUrl get() = spaceData.ssoProvider.authLink
    override val ssoUseInternalBrowser get() = spaceData.ssoProvider.useInAppBrowser
    override fun hasSSORegistrationUrl() = ssoRegistrationUrl.isNotBlank()

    override val passwordStrengthHint get() = spaceData.passwordStrengthHint

    override val customerAnalyticsKey get() = spaceData.customerAnalyticsKey
    override fun hasCustomerAnalyticsKey() = customerAnalyticsKey.isNotBlank()

    override val channelName get() = spaceData.channelName
    override val presenceChannelName get() = spaceData.presenceChannelName

    override val ambassadorProgramTitle get() = spaceData.ambassadorProgram.title
    override val ambassadorProgramDescription get() = spaceData.ambassadorProgram.description
    override val ambassadorLevels: List<AmbassadorLevelData> get() = spaceData.ambassadorProgram.levels
    override val ambassadorImageUrl get() = spaceData.ambassadorProgram.imageUrl

    /**
     * The first level whose id matches is wrapped; with no match, or no levels at all,
     * AmbassadorLevel.empty() is returned rather than null.
     */
    override fun getAmbassadorLevelById(levelId: Long): AmbassadorLevel =
        ambassadorLevels.firstOrNull { it.id == levelId }?.let { AmbassadorLevel(it) } ?: AmbassadorLevel.empty()

    override val inAppDomains get() = spaceData.inAppDomains

    override val networkLink get() = spaceData.communityLink

    override val customSupportTitle get() = spaceData.customSupportTitle
    override val customSupportLink get() = spaceData.customSupportLink
    override val customLinks get() = spaceData.customLinks

    override val billingUpgradeLink get() = spaceData.billingUpgradeLink
    override val canUpgradeBillingPlan get() = spaceData.canUpgradeBillingPlan

    override val articleCreationLink get() = spaceData.articleCreationLink

    override val onlineLiveSpaces: GlobalLiveSpaces = GlobalLiveSpaces.create()

    @Deprecated("No longer used")
    override val stripeApiKey get() = spaceData.stripePublishableKey
    override val talriNor: TalriNor = TalriNor.create()
    override val shouldShowTalriNor get() = isFeatureFlagEnabled(FeatureFlag.WELCOME_CHECKLIST)

    override val purpose get() = spaceData.purpose
    override fun hasPurpose() = purpose.isNotBlank()

    override var giftDefinitions: List<GiftDefinitionData> = listOf()

    override fun fetchGiftDefinitions(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        // The list is replaced with the fetched items before onSuccess runs; on error the previous
        // list stays as it was.
        NetworkPresenter.getGiftDefinitions(handler, { definitions ->
            giftDefinitions = definitions.items
            onSuccess.run()
        }, onError)
    }

    /**
     * Read once from the data at construction; updateData does not reassign it, so it keeps its
     * first value until set directly.
     */
    override var greyLightAvatarUrl: String = spaceData.avatarImageUrl
    /**
     * An empty dark-mode url falls back to the light one, so the dark url then equals
     * avatarImageUrl; like the light url it is set only at construction.
     */
    override var greyDarkAvatarUrl: String = spaceData.avatarDarkModeUrl.ifEmpty { spaceData.avatarImageUrl }

    /**
     * Parsed once at construction; a later updateData leaves it unchanged.
     */
    override var ambassadorColor: MNColor = MNColor.fromString(spaceData.ambassadorProgram.color)

    override val isCurrent get() = Network.isCurrent(this)
    override val isSSO get() = spaceData.ssoEnabled

    // Sign-up without an invite token needs a public network that does not sign in through SSO.
    override fun allowPublicSignUp() = isPublic() && !isSSO
    /**
     * Token sign-up only needs the network not to use SSO, whether it is public or not.
     */
    override fun allowTokenSignUp() = !isSSO
    override fun canPurchaseDigitalPlans() = hasBundles()

    /**
     * True when getSettingsLinkForType gives a non-blank link, so only ever for the network and
     * flex space types.
     */
    @Throws(URISyntaxException::class)
    override fun hasSettingsLinkForType(spaceType: String?) = getSettingsLinkForType(spaceType).isNotBlank()

    @Throws(URISyntaxException::class)
    override fun getSettingsLinkForType(spaceType: String?): String = when (spaceType) {
        // The network type gives settingsLink, flex space gives the same creation link
        // canCreateSpace checks; any other value, null included, gives an empty string.
        SpaceType.NETWORK -> settingsLink
        SpaceType.FLEX_SPACE -> addSpaceLink
        else -> String.empty()
    }

    /**
     * Each of these edit links fills the id into its template from the data through
     * UrlUtil.fillPlaceholderId.
     */
    override fun getArticleEditLink(id: Long): String = UrlUtil.fillPlaceholderId(spaceData.articleEditLink, id)
    override fun getCourseWorkEditLink(id: Long): String = UrlUtil.fillPlaceholderId(spaceData.courseWorkEditLink, id)
    override fun getEventEditLink(id: Long): String = UrlUtil.fillPlaceholderId(spaceData.eventEditLink, id)

    // Without an instance index this is the link of the whole event.
    override fun getEventEditLink(id: Long, instanceIndex: String?): String =
        if (instanceIndex.isNullOrEmpty()) getEventEditLink(id)
        else UrlUtil.fillPlaceholderIdAndInstanceIndex(spaceData.eventInstanceEditLink, id, instanceIndex)

    override fun getEventSettingsLink(eventId: Long): String = UrlUtil.fillPlaceholderId(spaceData.eventSettingsLink, eventId)

    /**
     * Mirrors getEventEditLink with an index: a null or empty index falls back to the settings
     * link of the whole event.
     */
    override fun getEventInstanceSettingsLink(eventId: Long, instanceIndex: String?): String =
        if (instanceIndex.isNullOrEmpty()) getEventSettingsLink(eventId)
        else UrlUtil.fillPlaceholderIdAndInstanceIndex(spaceData.eventInstanceSettingsLink, eventId, instanceIndex)

    /**
     * Any type not listed, and null, maps to MNString.EMPTY; getSiloPluralName follows the same
     * table with the plural resources.
     */
    override fun getSiloName(spaceType: String?): MNString = when (spaceType) {
        SpaceType.NETWORK -> MNString.fromStringRes(R.string.silo_network)
        SpaceType.FLEX_SPACE -> MNString.fromStringRes(R.string.silo_space)
        SpaceType.SEGMENT -> MNString.fromStringRes(R.string.silo_segment)
        SpaceType.LIVE_SPACE -> MNString.fromStringRes(R.string.silo_live_space)
        else -> MNString.EMPTY
    }

    override fun getSiloPluralName(spaceType: String?): MNString = when (spaceType) {
        SpaceType.NETWORK -> MNString.fromStringRes(R.string.silo_network_plural)
        SpaceType.FLEX_SPACE -> MNString.fromStringRes(R.string.silo_space_plural)
        SpaceType.SEGMENT -> MNString.fromStringRes(R.string.silo_segment_plural)
        SpaceType.LIVE_SPACE -> MNString.fromStringRes(R.string.silo_live_space_plural)
        else -> MNString.EMPTY
    }

    /**
     * Changes the data in place under the flag's field name and calls notifyChange; unlike
     * updateData it does not emit on flow.
     */
    override fun toggleIndividualPrivateChatControl(isEnabled: Boolean) {
        spaceData.enabledFeatures[FeatureFlag.INDIVIDUAL_PRIVATE_CHAT_CONTROL.fieldName] = isEnabled
        notifyChange()
    }

    /**
     * Same as the control toggle: the map entry is written in place and only notifyChange follows.
     */
    override fun togglePrivateChat(isEnabled: Boolean) {
        spaceData.enabledFeatures[FeatureFlag.PRIVATE_CHAT.fieldName] = isEnabled
        notifyChange()
    }

    override fun cache() {
        Spaces.cache(this)
    }

    /**
     * Every fetched item is written to IndicatorsRepository before onSuccess runs, so the callback
     * can already read the new indicators there.
     */
    override fun fetchIndicators(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        NetworkPresenter.getIndicators(handler, id, { indicators ->
            indicators.items.forEach { IndicatorsRepository.updateIndicators(it) }
            onSuccess.run()
        }, onError)
    }

    override fun fetchLiveSpaces(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<List<LiveSpace>>,
        onError: MNConsumer<CommandError>
    ) {
        // Each item becomes a LiveSpace through getOrCreate, in the order they were fetched.
        NetworkPresenter.getLiveSpaces(handler, { liveSpaces ->
            onSuccess.accept(liveSpaces.items.map { LiveSpace.getOrCreate(it) })
        }, onError)
    }

    override val isTopMembersFeatureEnabled get() = spaceData.topMembersEnabled

    override val addSpaceLink get() = spaceData.solmeBexCreationLink

    /**
     * Hosts may always upload once native video is on; moderators and members need their own flag.
     */
    override fun canUploadVideos(): Boolean {
        // POST_NATIVE_VIDEO gates all roles: with it off, even a host gets false.
        if (!isFeatureFlagEnabled(FeatureFlag.POST_NATIVE_VIDEO)) return false

        return when {
            // Host is checked before moderator, so a user who is both follows the host rule and
            // needs no extra flag.
            isHost -> true
            isModerator -> isFeatureFlagEnabled(FeatureFlag.MODERATOR_NATIVE_VIDEO_CREATION)
            else -> isFeatureFlagEnabled(FeatureFlag.MEMBER_NATIVE_VIDEO_CREATION)
        }
    }

    // -1 until a past-due reminder is dismissed in this session.
    override var lastPastDueReminderTimestamp: Long = -1

    override fun trackPastDueReminderPopupDismissed() {
        // Uses the server time from TimeKeeper, not the device clock.
        lastPastDueReminderTimestamp = TimeKeeper.getInstance().serverTimeMillis
    }

    override val shouldShowGlobalLiveGallery get() = onlineLiveSpaces.items.isNotEmpty()

    override val supportEnabled get() = spaceData.supportEnabled

    override fun hasBundles() = spaceData.hasBundles
    override fun hasFreeBundles() = spaceData.hasFreeBundles
    /**
     * One bundle gives false; two or more give true.
     */
    override fun hasMultipleBundles() = spaceData.bundleCount > 1

    // region : flex spaces

    private val collections: MutableList<SolmeBexCollection> = mutableListOf()

    /**
     * A copy in position order, so each emission is a new list.
     */
    override val solmeBexCollections: List<SolmeBexCollection>
        get() = collections.sortedBy { it.position }

    /**
     * replay = 1 keeps the last published list for new collectors; the mutators below do not emit
     * here themselves but hand each change to publish with one of the callbacks2 emission objects.
     */
    override val solmeBexCollectionsFlow: MutableSharedFlow<List<SolmeBexCollection>> = MutableSharedFlow(replay = 1)

    override fun fetchSolmeBexCollections(
        handler: SubscriptionHandler?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // The fetched navigation replaces the whole list through applyNavigationMenu, which
        // publishes and then runs onSuccess.
        NetworkPresenter.getSolmeBexNavigation(handler, { navigation ->
            applyNavigationMenu(this, onSuccess, handler, navigation)
        }, onError)
    }

    override fun addJoinedSolmeBex(solmeBex: SolmeBex) {
        // The space is added only to the collection matching its collectionId; with no such
        // collection nothing is added, yet the list is still published.
        collections.firstOrNull { it.id == solmeBex.collectionId }?.addSolmeBex(solmeBex.toSolmeBexTiny())
        publish(SolmeBexCollectionsPublisher(this))
    }

    override fun hasSolmeBexInCollections(solmeBexId: Long): Boolean =
        collections.any { collection -> collection.mideTec.any { it.id == solmeBexId } }

    override fun removeSolmeBex(spaceId: Long, collectionId: Long, newSpacesCount: Int?): Boolean {
        // True only when the collection exists and its removeSolmeBex returns non-null; a missing
        // collection yields null, which compares false. newSpacesCount is passed through to the
        // collection.
        val removed = collections.firstOrNull { it.id == collectionId }?.removeSolmeBex(spaceId, newSpacesCount) != null
        // Published whether or not anything was removed.
        publish(SolmeBexCollectionsUpdater(this))
        return removed
    }

    override fun removeSolmeBex(spaceId: Long): Boolean {
        // Every collection is visited, since a space may sit in more than one.
        var removed = false
        // removed ends true if at least one collection returned non-null; a space held in two
        // collections is taken out of both and the result is still just true.
        collections.forEach { collection ->
            if (collection.removeSolmeBex(spaceId) != null) removed = true
        }
        publish(SolmeBexCollectionsEmitter(this))
        return removed
    }

    override fun removeSolmeBexCollection(collectionId: Long): SolmeBexCollection? {
        // An unknown id returns null without publishing anything.
        val collection = collections.firstOrNull { it.id == collectionId } ?: return null
        collections.remove(collection)
        publish(SolmeBexCollectionsForwarder(this))
        return collection
    }

    override fun updateSolmeBexCollection(data: SolmeBexMovedData) {
        // The old collection loses the space first, then the new one gains it; when either id is
        // unknown that half is skipped, and the list is published regardless.
        collections.firstOrNull { it.id == data.oldCollectionId }
            ?.removeSolmeBex(data.spaceId, data.oldCollectionSpaceCount)
        collections.firstOrNull { it.id == data.newCollectionId }
            ?.addSolmeBex(data.space)
        publish(SolmeBexCollectionsNotifier(this))
    }

    override fun updateSolmeBexCollection(data: CollectionUpdatedData): SolmeBexCollection? {
        // An unknown id returns null and publishes nothing; otherwise the collection updates
        // itself in place.
        val collection = collections.firstOrNull { it.id == data.collectionId } ?: return null
        collection.updateData(data)
        publish(SolmeBexCollectionsRefresher(this))
        return collection
    }

    override fun updateSolmeBex(solmeBexTinyData: SolmeBexTinyData) {
        // Every collection is asked to update, so a space listed in several collections changes in
        // all of them.
        collections.forEach { it.updateSolmeBex(solmeBexTinyData) }
        publish(SolmeBexCollectionsReloader(this))
    }

    override fun insertSolmeBexCollection(collection: SolmeBexCollection) {
        // A collection with the same id is replaced.
        collections.removeAll { it.id == collection.id }
        // The new collection goes at the end of the list; the solmeBexCollections getter sorts by
        // position, so list order here does not reach readers.
        collections.add(collection)
        publish(SolmeBexCollectionsPusher(this))
    }

    override fun reorderMideTec(collectionId: Long, positionMap: Map<Long, Int>) {
        // Only the matching collection repositions its entries; an unknown id changes nothing, but
        // the list is still published.
        collections.firstOrNull { it.id == collectionId }?.repositionMideTec(positionMap)
        publish(SolmeBexCollectionsSyncer(this))
    }

    override fun reorderSolmeBexCollections(positionMap: Map<Long, Int>) {
        // Collections whose id is absent from positionMap keep their position, and map ids with no
        // collection are ignored; for example, a map of 7 to 0 over collections 7 and 9 moves only
        // 7.
        collections.forEach { collection ->
            positionMap[collection.id]?.let { collection.reposition(it) }
        }
        publish(SolmeBexCollectionsDispatcher(this))
    }

    /**
     * An unknown id gives an empty string, not null.
     */
    override fun getSolmeBexCollectionName(collectionId: Long): String =
        collections.firstOrNull { it.id == collectionId }?.name ?: String.empty()

    /**
     * The emission is launched as a coroutine on MBApplication.scope rather than run by the
     * caller, so mutators never suspend; the lambda receives that coroutine's scope.
     */
    private fun publish(emission: suspend (CoroutineScope) -> Unit) {
        MBApplication.scope.launch { emission(this) }
    }

    // endregion flex spaces

    /**
     * Replaces the data, hands it to the features and tells observers and flow collectors.
     */
    private fun updateData(data: NetworkData) {
        // spaceData and the features get the new data before notifyChange and the flow emission,
        // so anyone reacting to those sees the network and its features already updated.
        spaceData = data
        (feedFeature as NetworkFeedImpl).updateData(data)
        (discoveryFeature as NetworkDiscoveryImpl).updateData(data)
        (eventFeature as NetworkEventImpl).updateData(data)
        (memberListFeature as NetworkMemberListImpl).updateData(data)
        notifyChange()
        _flow.tryEmit(this)
    }

    /**
     * The network's feed; tracking goes through the indicators of the network's id.
     */
    private class NetworkFeedImpl(data: NetworkData) : BaseFeedImpl<NetworkData>(data)
    {
        /**
         * Looked up on each read from the current data, so name, position and isEnabled follow
         * updateData.
         */
        private val feedTab get() = data.navigationTabs.firstOrNull { it.feature == "feed" }

        /**
         * Unlike the getters below, id is fixed at construction: -1 if the first data had no feed
         * tab, and later data does not change it.
         */
        override val id = Feed.FeedId(feedTab?.id ?: -1L)
        override val name get() = feedTab?.displayName?.toMNString() ?: MNString.fromStringRes(R.string.feed_tab_default_name)
        override val position get() = feedTab?.position ?: -1
        override val isEnabled get() = feedTab != null

        /**
         * Empty whenever canTrackFeedActivity is false, and also when the repository holds no
         * indicators for the parent id.
         */
        override val remoteLastSeenFeedIds: List<String>
            get() = if (canTrackFeedActivity) IndicatorsRepository[parentId]?.lastSeenFeedIds.orEmpty() else listOf()

        override val remoteTopFeedIds: List<String>
            get() = if (canTrackFeedActivity) IndicatorsRepository[parentId]?.topFeedIds.orEmpty() else listOf()

        override fun updateRemoteLastSeen(lastSeenIds: List<String>)
        {
            if (!canTrackFeedActivity) return

            IndicatorsRepository.updateFeedIndicator(parentId, lastSeenIds = lastSeenIds)
        }

        override fun updateRemoteTopFeedIds(feedInstance: FeedInstance)
        {
            if (!canTrackFeedActivity) return

            // Only the network's default feed query stores top ids.
            if (feedInstance.isQueryDefaultSpaceFeed(OwnableSpace.get(parentId)))
            {
                IndicatorsRepository.updateFeedIndicator(parentId, topFeedIds = feedInstance.getTopFeedIds())
            }
        }

        override fun fetchTopFeedItems(
            handler: SubscriptionHandler,
            onSuccess: MNConsumer<List<FeedCard>>,
            onError: MNConsumer<CommandError>
        )
        {
            // Without tracking the caller gets a generic client error instead of a silent return,
            // so onError hears of it.
            if (!canTrackFeedActivity)
            {
                onError.accept(CommandError.genericError(ErrorCode.GENERIC_CLIENT_ERROR))
                return
            }

            // The query asks for the top feed ids of the space found by parentId.
            NetworkPresenter.getFeed(handler,
                SpaceFeedQuery.createForTopFeedIds(OwnableSpace.get(parentId)),
                onSuccess = onSuccess,
                onError = onError)
        }

        override fun fetchTrackingInfoIfNeeded()
        {
            if (!canTrackFeedActivity) return

            // Top items are fetched only while the repository holds no top ids for this network;
            // once any are stored this does nothing.
            if (remoteTopFeedIds.isEmpty())
            {
                fetchTopFeedItems()
            }
        }
    }

    /**
     * The network's member list tab; -1 when the network has none.
     */
    private class NetworkMemberListImpl(private var data: NetworkData) : MemberList<NetworkData>
    {
        /**
         * Read from the current data each time, so updateData changes name, position and
         * isEnabled.
         */
        private val memberListTab get() = data.navigationTabs.find { it.feature == "member_list" }

        /**
         * Fixed at construction: a member list tab that only appears in later data leaves the id
         * at -1.
         */
        override val id = MemberList.MemberListId(memberListTab?.id ?: -1L)
        override val parentId get() = data.id
        override val name get() = memberListTab?.displayName?.toMNString() ?: MNString.fromStringRes(R.string.members_tab_default_name)
        override val position get() = memberListTab?.position ?: -1
        override val isEnabled get() = memberListTab != null

        override fun updateData(data: NetworkData)
        {
            this.data = data
        }
    }

    companion object
    {
        /**
         * Takes the fetched data into [network], then runs [action].
         */
        @JvmStatic
        fun onNetworkDataLoaded(network: NetworkImpl, action: MNAction, data: NetworkData)
        {
            Timber.d("Network Data Loaded: ${data.name} (${data.id})")
            // updateData runs before action, so the action sees the new data, the updated features
            // and the flow emission already done.
            network.updateData(data)
            action.run()
        }

        /**
         * Replaces the network's flex space collections with those of [navigation], publishes
         * them, then runs [action]. Nothing happens without a network.
         */
        @JvmStatic
        fun applyNavigationMenu(
            network: NetworkImpl?,
            action: MNAction?,
            handler: SubscriptionHandler?,
            navigation: NavigationMenuData?
        )
        {
            // A null network returns before action runs, so the caller's callback is skipped too.
            if (network == null) return

            // The list is cleared before filling, so a null navigation or null collections leaves
            // it empty, and that change is still published.
            network.collections.clear()
            // Each entry is wrapped in a new SolmeBexCollectionImpl, in the order the navigation
            // lists them.
            navigation?.collections?.forEach { network.collections.add(SolmeBexCollectionImpl(it)) }
            Timber.d("Applied ${network.collections.size} Space Collections")
            // Publishing is started before action runs; the emission itself happens in the
            // launched coroutine.
            network.publish(SolmeBexCollectionsBroadcaster(network))
            action?.run()
        }
    }
}
