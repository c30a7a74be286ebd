/*
 * Describes a network as an ownable space with sign-up, SSO, ambassador, billing, link-building
 * and collection members, and adds session helpers and a placeholder. from() wraps NetworkData in
 * NetworkImpl. current() and intermediate() read AppSession, and the isCurrent and isIntermediate
 * checks compare ids only after AppSession confirms such a network exists. EMPTY answers with
 * empty strings, false, -1, empty lists or null, finishes most fetches at once, and is what
 * intermediate() returns when no network applies. Its var members are state on a singleton, so a
 * write to them is seen by every holder of EMPTY.
 */
package com.syrino.android.app.models.spaces.api

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.NetworkImpl
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.contracts.Flowable
import com.syrino.android.data.json.AmbassadorLevelData
import com.syrino.android.data.json.space.CustomLinkData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.json.webui.InAppDomainData
import com.syrino.android.extensions.empty
import com.syrino.android.features.customfields.json.CustomFieldThinData
import com.syrino.android.features.midetec.api.SolmeBexCollection
import com.syrino.android.features.midetec.data.SolmeBexTinyData
import com.syrino.android.features.midetec.data.pusher.CollectionUpdatedData
import com.syrino.android.features.midetec.data.pusher.SolmeBexMovedData
import com.syrino.android.features.gamification.data.GiftDefinitionData
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.features.live.models.GlobalLiveSpaces
import com.syrino.android.features.talrinor.models.data.TalriNor
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.utils.sendNavigationCommand

import java.io.Serializable
import java.net.URISyntaxException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Implementations are Serializable by type, so their non-transient fields must also be
 * serializable for Java serialization of a network to succeed.
 */
interface Network : OwnableSpace, Serializable, Flowable<Network>
{
    val isSSOMiniBioLocked: Boolean
    val isSSOAvatarLocked: Boolean
    val badgeCustomFieldId: Long
    val primaryCustomField: CustomFieldThinData
    val hasPrivateCustomFields: Boolean

    val externalTermsUrl: String
    val externalTermsName: String

    val manageZoomUrl: String

    val sSOName: MNString
    val ssoRegistrationUrl: String
    val ssoAuthenticationUrl: String
    val ssoUseInternalBrowser: Boolean

    val passwordStrengthHint: String

    val customerAnalyticsKey: String

    val channelName: String
    val presenceChannelName: String

    val ambassadorProgramTitle: String
    val ambassadorProgramDescription: String
    val ambassadorLevels: List<AmbassadorLevelData>
    val ambassadorImageUrl: String

    /**
     * Whether the network runs the ambassador programme, whose levels are the referral rewards.
     */
    val isRewardsEnabled: Boolean
        get() = isFeatureFlagEnabled(FeatureFlag.AMBASSADOR)

    val inAppDomains: List<InAppDomainData>

    val networkLink: String

    val customSupportTitle: String
    val customSupportLink: String
    val customLinks: List<CustomLinkData>

    val billingUpgradeLink: String
    val canUpgradeBillingPlan: Boolean

    val articleCreationLink: String

    val onlineLiveSpaces: GlobalLiveSpaces

    /**
     * It is deprecated but still abstract in the contract, so every implementation, EMPTY
     * included, must still override it, and Kotlin callers get a deprecation warning when they
     * read it.
     */
    @Deprecated("No longer used") val stripeApiKey: String
    val talriNor: TalriNor
    val shouldShowTalriNor: Boolean

    val purpose: String
    fun hasPurpose(): Boolean

    /**
     * A var in the contract, so implementations must accept writes; on EMPTY a written list stays
     * on the shared singleton.
     */
    var giftDefinitions: List<GiftDefinitionData>

    fun fetchGiftDefinitions(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<CommandError>)

    var greyLightAvatarUrl: String
    var greyDarkAvatarUrl: String

    var ambassadorColor: MNColor

    val isCurrent: Boolean
    val isSSO: Boolean
    fun allowPublicSignUp(): Boolean
    fun allowTokenSignUp(): Boolean
    fun hasSSORegistrationUrl(): Boolean
    fun canPurchaseDigitalPlans(): Boolean

    @Throws(URISyntaxException::class)
    fun hasSettingsLinkForType(spaceType: String?): Boolean
    @Throws(URISyntaxException::class)
    fun getSettingsLinkForType(spaceType: String?): String

    fun getArticleEditLink(id: Long): String
    fun getCourseWorkEditLink(id: Long): String
    fun getEventEditLink(id: Long): String
    fun getEventEditLink(id: Long, instanceIndex: String?): String
    fun getEventSettingsLink(eventId: Long): String
    fun getEventInstanceSettingsLink(eventId: Long, instanceIndex: String?): String

    fun getSiloPluralName(spaceType: String?): MNString

    fun toggleIndividualPrivateChatControl(isEnabled: Boolean)
    fun togglePrivateChat(isEnabled: Boolean)

    fun cache()

    fun getAmbassadorLevelById(levelId: Long): AmbassadorLevel

    fun fetchIndicators(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    fun fetchLiveSpaces(handler: SubscriptionHandler?, onSuccess: MNConsumer<List<LiveSpace>>, onError: MNConsumer<CommandError>)

    val isTopMembersFeatureEnabled: Boolean

    fun getSiloName(spaceType: String?): MNString

    val addSpaceLink: String

    fun canUploadVideos(): Boolean

    var lastPastDueReminderTimestamp: Long
    fun trackPastDueReminderPopupDismissed()

    val shouldShowGlobalLiveGallery: Boolean

    val supportEnabled: Boolean

    fun hasBundles(): Boolean
    fun hasFreeBundles(): Boolean
    fun hasMultipleBundles(): Boolean

    fun hasCustomerAnalyticsKey(): Boolean
    fun hasExternalTerms(): Boolean


    // region : flex spaces
    val solmeBexCollections: List<SolmeBexCollection>
    val solmeBexCollectionsFlow: Flow<List<SolmeBexCollection>>

    fun fetchSolmeBexCollections(
        handler: SubscriptionHandler?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    )

    fun addJoinedSolmeBex(solmeBex: SolmeBex)

    fun hasSolmeBexInCollections(solmeBexId: Long): Boolean

    fun removeSolmeBex(spaceId: Long, collectionId: Long, newSpacesCount: Int?): Boolean

    fun removeSolmeBex(spaceId: Long): Boolean

    fun removeSolmeBexCollection(collectionId: Long): SolmeBexCollection?

    fun updateSolmeBexCollection(data: SolmeBexMovedData)
    fun updateSolmeBexCollection(data: CollectionUpdatedData): SolmeBexCollection?
    fun updateSolmeBex(solmeBexTinyData: SolmeBexTinyData)

    fun insertSolmeBexCollection(
        collection: SolmeBexCollection
    )

    fun reorderMideTec(collectionId: Long, positionMap: Map<Long, Int>)

    fun reorderSolmeBexCollections(positionMap: Map<Long, Int>)

    fun getSolmeBexCollectionName(collectionId: Long): String
    // endregion flex spaces

    /** The facet that routes into the network's home open on; the network data names none, so -1, the default one. */
    val hybridHomeFacet: Long get() = -1

    /** Whether the network runs in lite mode; the network data has no such flag, so never. */
    val isLiteMode: Boolean get() = false

    companion object
    {
        // Builds a new NetworkImpl on each call, so two calls with the same data give distinct
        // instances that share an id.
        @JvmStatic
        fun from(data: NetworkData): Network = NetworkImpl(data)

        // Reads AppSession on every call, so the result follows whatever network the session holds
        // at that moment; isCurrent(Long) checks hasCurrent() before calling this.
        @JvmStatic
        fun current(): Network = AppSession.currentNetwork

        /**
         * Returns the intermediate network if there is one, otherwise the current network when
         * [fallbackToCurrent] is set, otherwise [EMPTY].
         */
        @JvmStatic
        @JvmOverloads
        fun intermediate(fallbackToCurrent: Boolean = false): Network =
            when
            {
                // Example: with an intermediate network set, intermediate() and intermediate(true)
                // both return it, whatever the flag.
                hasIntermediate() -> AppSession.intermediateNetwork

                // Reached only after the first hasIntermediate() check failed; the inner when then
                // yields the current network unless an intermediate one appeared in between.
                fallbackToCurrent -> when
                {
                    hasIntermediate() -> AppSession.intermediateNetwork
                    else -> AppSession.currentNetwork
                }

                else -> EMPTY
            }

        /** Goes to the current network: back to its root, from whatever is shown. */
        @JvmStatic
        fun selectCurrent() = sendNavigationCommand(PopToNetworkRoot())

        // Both flags come straight from AppSession and guard the id comparisons below.
        @JvmStatic
        fun hasCurrent(): Boolean = AppSession.hasCurrentNetwork
        @JvmStatic
        fun hasIntermediate(): Boolean = AppSession.hasIntermediateNetwork

        // && short-circuits, so current() is read only when a current network exists; with none,
        // the answer is false for any id.
        @JvmStatic
        fun isCurrent(networkId: Long): Boolean = hasCurrent() && (current().id == networkId)
        // intermediate() runs with fallbackToCurrent false, and only after hasIntermediate()
        // passed, so it returns the intermediate network and not the current one or EMPTY.
        @JvmStatic
        fun isIntermediate(networkId: Long): Boolean = hasIntermediate() && (intermediate().id == networkId)

        // Compares ids only, so a separate instance of the same network, such as one built by
        // from(), still counts as current.
        @JvmStatic
        fun isCurrent(network: Network): Boolean = isCurrent(network.id)
    }

    /**
     * Placeholder network holding empty values; space members are delegated to [OwnableSpace.EMPTY].
     */
    @Suppress("JoinDeclarationAndAssignment")
    object EMPTY : Network, OwnableSpace by OwnableSpace.EMPTY
    {
        // Wraps EMPTY itself, and the mutable source is not kept, so the state flow holds EMPTY
        // forever and gives each collector only that value.
        override val flow: StateFlow<Network> = MutableStateFlow(this).asStateFlow()

        override val isTopMembersFeatureEnabled: Boolean
            get() = false

        override fun getSiloName(spaceType: String?): MNString = MNString.EMPTY

        override val addSpaceLink: String = String.empty()

        // Unlike most members of EMPTY, this answers true.
        override fun canUploadVideos(): Boolean = true

        // A mutable field on a singleton: a list written here is seen by every holder of EMPTY
        // until it is overwritten.
        override var giftDefinitions: List<GiftDefinitionData> = listOf()

        // Finishes at once, without a request: runs onSuccess directly on the calling thread,
        // ignores handler, never calls onError and leaves giftDefinitions unchanged.
        override fun fetchGiftDefinitions(
            handler: SubscriptionHandler?,
            onSuccess: MNAction,
            onError: MNConsumer<CommandError>
        )
        { onSuccess.run() }

        // Like giftDefinitions, these avatar and color vars are shared singleton state that starts
        // empty and keeps any value written.
        override var greyLightAvatarUrl: String = String.empty()
        override var greyDarkAvatarUrl: String = String.empty()
        override var ambassadorColor: MNColor = MNColor.EMPTY

        override fun allowPublicSignUp(): Boolean = false
        override fun allowTokenSignUp(): Boolean = false

        // These overrides declare no @Throws and never throw, so a caller holding EMPTY never sees
        // URISyntaxException from the settings-link methods.
        override fun hasSettingsLinkForType(spaceType: String?): Boolean = false

        override fun getSettingsLinkForType(spaceType: String?): String { return String.empty() }

        override fun getArticleEditLink(id: Long): String { return String.empty() }

        override fun getCourseWorkEditLink(id: Long): String { return String.empty() }


        override val isSSOAvatarLocked: Boolean = false

        override val isSSOMiniBioLocked: Boolean = false

        override fun getEventEditLink(id: Long): String { return String.empty() }

        override fun getEventEditLink(id: Long, instanceIndex: String?): String { return String.empty() }

        override fun getEventSettingsLink(eventId: Long): String { return String.empty() }

        override fun getSiloPluralName(spaceType: String?): MNString = MNString.EMPTY

        // eventCreationLink is not declared in Network, so this overrides an OwnableSpace member
        // directly instead of taking OwnableSpace.EMPTY's value; hasHeaderVideo below works the
        // same way.
        override val eventCreationLink: String = String.empty()

        override fun getEventInstanceSettingsLink(eventId: Long, instanceIndex: String?): String { return String.empty() }

        override val badgeCustomFieldId: Long = -1
        // A default CustomFieldThinData built once, when EMPTY initializes, and shared by every
        // reader.
        override val primaryCustomField: CustomFieldThinData = CustomFieldThinData()
        override val hasPrivateCustomFields: Boolean = false

        override val externalTermsUrl: String = String.empty()

        override fun hasExternalTerms(): Boolean = false

        override val externalTermsName: String = String.empty()

        override val manageZoomUrl: String = String.empty()

        override val sSOName: MNString = MNString.EMPTY
        override val ssoRegistrationUrl: String = String.empty()
        override fun hasSSORegistrationUrl(): Boolean = false
        override fun canPurchaseDigitalPlans(): Boolean = false
        override val ssoAuthenticationUrl: String = String.empty()
        // Answers true here, while the other SSO members of EMPTY are empty or false.
        override val ssoUseInternalBrowser: Boolean = true

        override val passwordStrengthHint: String = String.empty()

        override val customerAnalyticsKey: String = String.empty()

        override fun hasCustomerAnalyticsKey(): Boolean = false

        override val channelName: String = String.empty()

        override val presenceChannelName: String = String.empty()


        override val ambassadorProgramTitle: String = String.empty()

        override val ambassadorProgramDescription: String = String.empty()

        override val ambassadorLevels: List<AmbassadorLevelData> = listOf()

        override val ambassadorImageUrl: String = String.empty()

        // Ignores levelId: every id yields AmbassadorLevel.empty(), in line with the empty
        // ambassadorLevels list.
        override fun getAmbassadorLevelById(levelId: Long): AmbassadorLevel
        {
            return AmbassadorLevel.empty()
        }

        override val inAppDomains: List<InAppDomainData> = listOf()

        override val networkLink: String = String.empty()

        override val isCurrent = false

        override val isSSO = false

        // Behaves like fetchGiftDefinitions: onSuccess runs at once, no request is made and
        // onError is never called.
        override fun fetchIndicators(
            handler: SubscriptionHandler?,
            onSuccess: MNAction,
            onError: MNConsumer<CommandError>
        )
        { onSuccess.run() }

        // Invokes neither callback, so no live-space list is ever delivered from EMPTY.
        override fun fetchLiveSpaces(
            handler: SubscriptionHandler?,
            onSuccess: MNConsumer<List<LiveSpace>>,
            onError: MNConsumer<CommandError>
        ) {}

        override fun cache()
        {
            //N/A
        }

        override val customSupportTitle: String = String.empty()

        override val customSupportLink: String = String.empty()

        override val customLinks: List<CustomLinkData> = listOf()

        override val billingUpgradeLink: String = String.empty()

        override val canUpgradeBillingPlan: Boolean = false

        override val articleCreationLink: String = String.empty()
        override val shouldShowTalriNor: Boolean = false

        // TalriNor.create() here and GlobalLiveSpaces.create() below each run once, when EMPTY
        // initializes, so every reader shares those instances.
        override val talriNor: TalriNor = TalriNor.create()

        override val onlineLiveSpaces: GlobalLiveSpaces = GlobalLiveSpaces.create()

        override val stripeApiKey: String = String.empty()

        // Shared mutable state that starts at -1; trackPastDueReminderPopupDismissed() on EMPTY
        // leaves it untouched.
        override var lastPastDueReminderTimestamp: Long = -1

        override fun hasPurpose(): Boolean = false

        override val purpose: String = String.empty()

        override fun trackPastDueReminderPopupDismissed()
        {
            // NA
        }

        override val shouldShowGlobalLiveGallery: Boolean = false

        // Both flag queries are overridden to answer false for any set of flags;
        // isFeatureFlagEnabled, which isRewardsEnabled calls, is not overridden and so comes from
        // OwnableSpace.EMPTY.
        override fun isAnyFeatureFlagEnabled(vararg features: FeatureFlag): Boolean = false
        override fun isAllFeatureFlagsEnabled(vararg features: FeatureFlag): Boolean = false

        override val supportEnabled: Boolean = false

        override fun hasHeaderVideo() = false
        override fun hasBundles(): Boolean = false
        override fun hasFreeBundles(): Boolean = false
        override fun hasMultipleBundles(): Boolean = false

        override fun toggleIndividualPrivateChatControl(isEnabled: Boolean)
        {
            // N/A
        }

        override fun togglePrivateChat(isEnabled: Boolean)
        {
            // N/A
        }

        override fun insertSolmeBexCollection(collection: SolmeBexCollection)
        {
            // NA
        }

        // Drops the space, so solmeBexCollections stays empty and hasSolmeBexInCollections keeps
        // answering false.
        override fun addJoinedSolmeBex(solmeBex: SolmeBex)
        {
            // N/A
        }

        override val solmeBexCollections: List<SolmeBexCollection> = listOf()
        // emptyFlow completes without emitting, so collectors never receive even an empty list,
        // unlike flow above, which replays EMPTY.
        override val solmeBexCollectionsFlow: Flow<List<SolmeBexCollection>> = emptyFlow()

        // Succeeds synchronously without a request; solmeBexCollections stays empty.
        override fun fetchSolmeBexCollections(
            handler: SubscriptionHandler?,
            onSuccess: MNAction,
            onError: MNConsumer<CommandError>
        )
        {
            onSuccess.run()
        }

        override fun hasSolmeBexInCollections(solmeBexId: Long): Boolean
        {
            return false
        }

        // Removals find nothing to remove and report false, and the lookups below that return a
        // collection give null, because EMPTY holds no collections.
        override fun removeSolmeBex(spaceId: Long, collectionId: Long, newSpacesCount: Int?): Boolean
        {
            return false
        }

        override fun removeSolmeBex(spaceId: Long): Boolean
        {
            return false
        }

        override fun removeSolmeBexCollection(collectionId: Long): SolmeBexCollection?
        {
            return null
        }

        override fun updateSolmeBexCollection(data: SolmeBexMovedData)
        {
            // N/A
        }

        override fun updateSolmeBexCollection(data: CollectionUpdatedData): SolmeBexCollection?
        {
            return null
        }

        override fun updateSolmeBex(solmeBexTinyData: SolmeBexTinyData)
        {
            // NA
        }

        // The reorders are no-ops, so positionMap and collectionId are never read.
        override fun reorderMideTec(collectionId: Long, positionMap: Map<Long, Int>)
        {
            // N/A
        }

        override fun reorderSolmeBexCollections(positionMap: Map<Long, Int>)
        {
            //N/A
        }

        // Any collection id maps to an empty name, since EMPTY holds no collections.
        override fun getSolmeBexCollectionName(collectionId: Long): String = String.empty()
    }
}
