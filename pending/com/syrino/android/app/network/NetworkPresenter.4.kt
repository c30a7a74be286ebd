package com.syrino.android.app.network

import android.annotation.SuppressLint

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.data.constants.ServerErrorPolicy
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.InviteData
import com.syrino.android.data.json.KalturaGrantData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.json.gif.TenorGifData
import com.syrino.android.data.json.space.GeneratedSegmentData
import com.syrino.android.features.midetec.data.SolmeBexMicroWithRoleData
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.features.live.data.LiveSpaceData
import com.syrino.android.features.live.data.LiveSpaceUsageData
import com.syrino.android.features.search.data.HighlightedHashtagData
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlin.jvm.JvmStatic

/**
 * This class handles the majority of the network API calls.
 */
@SuppressLint("WrongConstant")
object NetworkPresenter
{
    @JvmStatic
    fun getGifs(subscriptionHandler: SubscriptionHandler?, nextPage: String, perPage: Int, term: String, onSuccess: MNConsumer<TenorGifData>, onError: MNConsumer<CommandError>)
    {
        // Every method that starts this way returns right after this check when it fails, so no
        // command is built or sent in that case.
        if (checkNetworkAndUser(onError)) return

        val tenorRestService = CommandExecutor.commandService

        val token = AuthUtil.getUserAuth()
        // A blank page token or search term is sent as null, so the service gets no value for it
        // instead of an empty string; a blank term therefore asks for results with no search
        // filter.
        val nextToken = if (nextPage.isBlank()) null else nextPage
        val searchTerm = if (term.isBlank()) null else term

        val getGifsCommand = tenorRestService.getGifs(token, nextToken, perPage, searchTerm)

        sendCommand(this, subscriptionHandler, getGifsCommand, onSuccess, onError)
    }

    /**
     * Fetches a paginated list of [HighlightedHashtagData]
     */
    @JvmStatic
    fun getHighlightedHashtags(
        subscriptionHandler: SubscriptionHandler?,
        spaceId: Long,
        paginationQueryMap: Map<String, String>,
        onSuccess: MNConsumer<ListData<HighlightedHashtagData>>,
        onError: MNConsumer<CommandError>
    )
    {
        if (checkNetworkAndUser(onError)) return
        // The lambda only forwards the list to onSuccess, giving sendCommand a consumer of the
        // exact list type.
        val getHashtagsCommand = CommandExecutor.commandService.getHighlightedHashtags(
            getUserAuth2(), NetworkPresenter.getCurrentNetworkId(), spaceId, paginationQueryMap)

        sendCommand(
            this,
            subscriptionHandler,
            getHashtagsCommand,
            MNConsumer<ListData<HighlightedHashtagData>> { hashtags -> onSuccess.accept(hashtags) },
            onError
        )
    }

    /**
     * Fetches the result of a hashtag search for [HashtagData]
     *
     */
    @JvmStatic
    fun getHashtags(subscriptionHandler: SubscriptionHandler?, term: String, spaceId: Long, targetEntityType: HashtagEntityType, targetField: HashtagField, onSuccess: MNConsumer<ListData<HashtagData>>, onError: MNConsumer<CommandError>)
    {
        if (checkNetworkAndUser(onError)) return

        // Unlike getLiveSpaceAttendees, a blank term is sent as null here, and the enum values are
        // sent by their type and field strings.
        val getHashtagsCommand = CommandExecutor.commandService.getHashtags(
            getUserAuth2(), NetworkPresenter.getCurrentNetworkId(), spaceId,
            if (term.isBlank()) null else term, targetEntityType.type, targetField.field
        )

        sendCommand(
            this,
            subscriptionHandler,
            getHashtagsCommand,
            MNConsumer<ListData<HashtagData>> { hashtags -> onSuccess.accept(hashtags) },
            onError
        )
    }

    /* ********************************************************** */
    /* Live Spaces                                                */
    /* ********************************************************** */

    @JvmStatic
    fun getLiveSpaceAttendees(
        subscriptionHandler: SubscriptionHandler?,
        liveSpaceId: Long,
        page: Int,
        perPage: Int,
        term: String,
        roles: Array<LiveBroadcastRole> = emptyArray(),
        onSuccess: MNConsumer<ListData<LiveAttendeeData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return

        // The term is passed even when blank, and an empty roles array is the default, so the call
        // carries no role filter unless roles are given.
        val command = CommandExecutor.commandService.getLiveSpaceAttendees(
            getUserAuth2(), getCurrentNetworkId(), liveSpaceId, page, perPage, term, roles
        )

        sendCommand(
            this, subscriptionHandler, command, onSuccess, onError,
        )
    }

    /**
     * Get information about a member and any relations the current user has with them
     */
    @JvmStatic
    fun getMember(subscriptionHandler: SubscriptionHandler?, memberId: Long, onSuccess: MNConsumer<MemberData>, onError: MNConsumer<CommandError>)
    {
        if (checkNetworkAndUser(onError)) return
        // The network id comes first and the auth token last for this service method, unlike the
        // hashtag and live space calls, which take the token first.
        val getMemberCommand = CommandExecutor.commandService.getMember(getCurrentNetworkId(), memberId, getUserAuth2())
        sendCommand(this, subscriptionHandler, getMemberCommand, onSuccess, onError)
    }

    @JvmStatic
    fun getMemberPersonalLinks(subscriptionHandler: SubscriptionHandler?,
                               userId: Long,
                               onSuccess: MNConsumer<ListData<EmbeddedLinkData>>,
                               onError: MNConsumer<CommandError>) {
        if (checkNetworkAndUser(onError)) return

        val command = CommandExecutor.commandService.getMemberPersonalLinks(getCurrentNetworkId(), userId, getUserAuth2())
        sendCommand(this, subscriptionHandler, command, onSuccess, onError)
    }

    @JvmStatic
    fun getMemberEventInstances(subscriptionHandler: SubscriptionHandler?,
                                spaceId: Long,
                                memberId: Long,
                                lastInstanceIndex: String?,
                                perPage: Int,
                                onSuccess: MNConsumer<ListData<EventInstanceData>>,
                                onError: MNConsumer<CommandError>) {
        if (checkNetworkAndUser(onError)) return

        val command = CommandExecutor.commandService.getMemberEventInstances(getCurrentNetworkId(), spaceId, memberId, getUserAuth2(), lastInstanceIndex, perPage)
        sendCommand(this, subscriptionHandler, command, onSuccess, onError)
    }

    @JvmStatic
    fun getMemberMideTec(
        subscriptionHandler: SubscriptionHandler?,
        memberId: Long,
        onSuccess: MNConsumer<ListData<SolmeBexMicroWithRoleData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return

        // Named arguments keep the network, member and token in the right slots even if the
        // service declares them in another order.
        val call = CommandExecutor.commandService
            .getMemberMideTec(
                networkId = getCurrentNetworkId(),
                memberId = memberId,
                token = getUserAuth2()
            )

        sendCommand(
            this,
            subscriptionHandler,
            command = call,
            onSuccess = MNConsumer<ListData<SolmeBexMicroWithRoleData>> { spaces -> onSuccess.accept(spaces) },
            onError = onError
        )
    }

    @JvmStatic
    fun getMemberConversation(
        subscriptionHandler: SubscriptionHandler?,
        memberIds: List<Long>,
        filters: Array<String>,
        onSuccess: MNConsumer<ConversationData>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return

        // Requests a single conversation (page 1, one per page) with exactly these members
        val call =
            CommandExecutor.commandService.getConversations(
                getCurrentNetworkId(), AuthUtil.getUserAuth(), 1,
                1, null, filters, memberIds.toTypedArray()
            )

        // The list response is reduced to its first conversation; when no conversation with these
        // members exists, onSuccess receives null rather than onError being called.
        sendCommand(
            this, subscriptionHandler, call,
            MNConsumer<ListData<ConversationData>> { conversations -> onSuccess.accept(conversations.data.firstOrNull()) }, onError
        )
    }

    @JvmStatic
    fun getLiveSpace(
        subscriptionHandler: SubscriptionHandler?,
        liveSpaceId: Long,
        onSuccess: MNConsumer<LiveSpaceData>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return

        val getLiveSpaceByIdCommand = CommandExecutor.commandService.getLiveSpace(
            getUserAuth2(), getCurrentNetworkId(), liveSpaceId
        )

        sendCommand(
            this, subscriptionHandler, getLiveSpaceByIdCommand,
            onSuccess, onError
        )
    }

    @JvmStatic
    fun getLiveSpaces(
        subscriptionHandler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<LiveSpaceData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return

        val getLiveSpacesCommand = CommandExecutor.commandService.getLiveSpaces(
            getUserAuth2(), getCurrentNetworkId()
        )

        sendCommand(
            this, subscriptionHandler, getLiveSpacesCommand,
            onSuccess, onError
        )
    }

    @JvmStatic
    fun getLiveSpaceUsage(
        subscriptionHandler: SubscriptionHandler?,
        onSuccess: MNConsumer<LiveSpaceUsageData>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return

        val getLiveSpacesCommand = CommandExecutor.commandService.getLiveSpaceUsage(
            getUserAuth2(), getCurrentNetworkId()
        )

        // BUBBLE_ALL is passed only here, so server errors for usage data reach onError under that
        // policy while every other call in this object uses the default policy.
        sendCommand(
            this, subscriptionHandler, getLiveSpacesCommand,
            onSuccess, onError, ServerErrorPolicy.BUBBLE_ALL
        )
    }

    /* ********************************************************** */
    /* External Auth                                              */
    /* ********************************************************** */

    /**
     * Requests the imported subscriptions of the currently (logged in) user
     */
    @JvmStatic
    fun getImportedSubscriptions(
        subscriptionHandler: SubscriptionHandler?,
        page: Int,
        onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return
        // The page number is passed straight through; this method does not validate it.
        val getImportedGroupsCommand =
            CommandExecutor.commandService
                .getImportedSubscriptions(getCurrentNetworkId(), getUserAuth2(), page)
        sendCommand(this, subscriptionHandler, getImportedGroupsCommand, onSuccess, onError)
    }

    /* ********************************************************** */
    /* Purchases                                                  */
    /* ********************************************************** */

    /**
     * Requests the free bundles of the network of the currently (logged in) user
     */
    @JvmStatic
    fun getFree(
        subscriptionHandler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return
        val getFreeGroupCommand =
            CommandExecutor.commandService.getFree(getCurrentNetworkId(), getUserAuth2())
        sendCommand(this, subscriptionHandler, getFreeGroupCommand, onSuccess, onError)
    }

    /* ********************************************************** */
    /* Getting relations                                          */
    /* ********************************************************** */

    @JvmStatic
    fun getInstructors(
        subscriptionHandler: SubscriptionHandler?,
        postId: Long,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>
    ) {
        // The early return sits inside the if expression; when the check fails the function exits
        // before any command is built or sent.
        val getInstructorsByPostIdCommand =
            if (checkNetworkAndUser(onError)) return
            else CommandExecutor.commandService
                .getInstructors(getCurrentNetworkId(), postId, getUserAuth2(), page, perPage)
        sendCommand(this, subscriptionHandler, getInstructorsByPostIdCommand, onSuccess, onError)
    }

    @JvmStatic
    fun getFollowingMembers(
        subscriptionHandler: SubscriptionHandler?,
        memberId: Long,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>
    ) {
        // Same pattern as getInstructors: a failed network or user check returns before the
        // command exists.
        val getFollowingMembersCommand =
            if (checkNetworkAndUser(onError)) return
            else CommandExecutor.commandService
                .getFollowingMembers(getCurrentNetworkId(), memberId, getUserAuth2(), page, perPage)
        sendCommand(this, subscriptionHandler, getFollowingMembersCommand, onSuccess, onError)
    }

    @JvmStatic
    fun getFollowedMembers(
        subscriptionHandler: SubscriptionHandler?,
        memberId: Long,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>
    ) {
        // Same pattern as getFollowingMembers, but this calls getFollowedMembers, the reverse
        // direction of the relation.
        val getFollowingMembersCommand =
            if (checkNetworkAndUser(onError)) return
            else CommandExecutor.commandService
                .getFollowedMembers(getCurrentNetworkId(), memberId, getUserAuth2(), page, perPage)
        sendCommand(this, subscriptionHandler, getFollowingMembersCommand, onSuccess, onError)
    }

    @JvmStatic
    fun getKalturaUploadGrant(
        subscriptionHandler: SubscriptionHandler?,
        spaceId: Long,
        fileSize: Long?,
        assetStyle: String,
        onSuccess: MNConsumer<KalturaGrantData>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return

        // The map keys are the wire parameter names, so renaming them changes the request the
        // server sees.
        val params = buildMap<String, Any> {
            put("space_id", spaceId)
            put("asset_style", assetStyle)

            // file_size is included only when a size is known; a null size leaves the key out
            // entirely rather than sending null.
            fileSize?.also { put("file_size", it) }
        }

        val uploadGrantCommand = CommandExecutor.commandService
            .requestKalturaUploadGrant(
                params = params,
                token = getUserAuth2()
            )

        sendCommand(this, subscriptionHandler, uploadGrantCommand, onSuccess, onError)
    }

    @JvmStatic
    fun getInviteToken(
        subscriptionHandler: SubscriptionHandler?,
        networkId: Long,
        inviteToken: String,
        onSuccess: MNConsumer<InviteData>,
        onError: MNConsumer<CommandError>
    ) {
        // There is no checkNetworkAndUser call here and the token comes from getAuthToken, so an
        // invite can be looked up for a network id passed in by the caller rather than the current
        // one.
        val inviteTokenCommand = CommandExecutor.commandService
            .getInviteToken(getAuthToken(), networkId, inviteToken)
        sendCommand(this, subscriptionHandler, inviteTokenCommand, onSuccess, onError)
    }

    @JvmStatic
    fun getLocationSuggestions(
        subscriptionHandler: SubscriptionHandler?,
        networkId: Long,
        page: Int,
        perPage: Int,
        searchTerm: String,
        onSuccess: MNConsumer<ListData<LocationData>>,
        onError: MNConsumer<CommandError>
    ) {
        val commandService = CommandExecutor.commandService
        // The token is fetched for the given networkId, not the current network, and no network or
        // user check runs before the request.
        val token = AuthUtil.getUserAuth(networkId)
        val locationSuggestionsCommand =
            commandService.getLocationSuggestions(networkId, token, page, perPage, searchTerm)
        sendCommand(this, subscriptionHandler, locationSuggestionsCommand, onSuccess, onError)
    }

    /* ********************************************************** */
    /* Entities findings                                          */
    /* ********************************************************** */

    /**
     * Fetches a maintenance message from the given URL
     */
    @JvmStatic
    fun getMaintenanceMessage(subscriptionHandler: SubscriptionHandler?, url: String, onResult: MNConsumer<String>) {
        // Everything up to and including the last '/' is the base URL, the rest is the path
        val baseUrlIndex = url.lastIndexOf("/") + 1
        val baseUrl = url.substring(0, baseUrlIndex)
        val path = url.substring(baseUrlIndex)
        // The service is built per call for this base URL and without a cookie jar, so session
        // cookies from the main service are not sent with this request.
        val cdnService = CommandExecutor.getDynamicCommandService(baseURL = baseUrl, buildCookieJar = false)
        val getMaintenanceMessageCommand = cdnService.getMaintenanceMessage(path)

        // The raw Command is used here instead of sendCommand, and there is no network or user
        // check, so the fetch can run before anyone is signed in.
        Command<String>().send(
            subscriptionHandler,
            getMaintenanceMessageCommand,
            MNConsumer<String> { message -> onResult.accept(message) },
            MNConsumer<CommandError> { onResult.accept("") }
        )
    }

    @JvmStatic
    fun getGeneratedSegments(
        subscriptionHandler: SubscriptionHandler?,
        page: Int,
        perPage: Int,
        minMembers: Int? = null,
        perGroup: Int? = null,
        onSuccess: MNConsumer<ListData<GeneratedSegmentData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return

        // The null fills the parameter between perPage and minMembers, which this method never
        // sets; minMembers and perGroup stay null unless the caller gives them.
        val call = CommandExecutor.commandService.getGeneratedSegments(
            getUserAuth2(), getCurrentNetworkId(), page, perPage,
            null, minMembers, perGroup,
        )

        sendCommand(this, subscriptionHandler, call, MNConsumer<ListData<GeneratedSegmentData>> { segments -> onSuccess.accept(segments) }, onError)
    }
}
