package com.syrino.android.app.network

import android.annotation.SuppressLint
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.data.json.AnnouncementData
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.json.DiscoveryGroupData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.NameSuggestionData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.body.EventMessageBody
import com.syrino.android.data.json.body.MemberBody
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.models.query.BundleQueryOptions
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.features.ai.json.request.AiChatTextBody
import com.syrino.android.features.ai.json.response.AiChatTextData
import com.syrino.android.features.debug.DebugHelper
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.talrinor.models.json.data.TalriNorData
import com.syrino.android.presenters.utils.SubscriptionHandler
import org.apache.commons.lang3.StringUtils
import timber.log.Timber

/**
 * All calls run through sendCommand with this object as the presenter. On success, each MNAction
 * callback ignores the response payload.
 */
@SuppressLint("WrongConstant")
object NetworkPresenter
{
    //region Low Level Access
    fun getUserAuth(): String
    {
        return AuthUtil.getUserAuth()
    }

    // Reports a missing network to the consumer and returns true when there is no current network
    fun checkNetwork(consumer: MNConsumer<CommandError>): Boolean
    {
        if (!Network.hasCurrent())
        {
            Timber.d("App is missing required Network! Restarting app!\n" + DebugHelper.getShortStackTrace())
            consumer.accept(CommandError(ErrorCode.MISSING_NETWORK, R.string.application_restart_required))
            return true
        }

        return false
    }

    // Like checkNetwork, but also requires a user token for the current network
    fun checkNetworkAndUser(consumer: MNConsumer<CommandError>): Boolean
    {
        var hasMissingVariable = checkNetwork(consumer)
        if (!hasMissingVariable)
        {
            // The user token is looked up for the current network, so a token held for a different
            // network does not count.
            if (!AppSession.hasUserToken(getCurrentNetworkId()))
            {
                hasMissingVariable = true
                Timber.d("App is missing required user! Restarting app!\n" + DebugHelper.getShortStackTrace())
                consumer.accept(CommandError(ErrorCode.MISSING_USER, R.string.application_restart_required))
            }
        }

        return hasMissingVariable
    }
    //endregion

    @JvmStatic
    fun deleteCourseProgress(handler: SubscriptionHandler?,
                             courseId: Long,
                             onSuccess: MNAction,
                             onError: MNConsumer<CommandError>)
    {
        if (checkNetworkAndUser(onError)) return
        sendCommand(
                this,
                handler,
                CommandExecutor.getCommandService().deleteCourseProgress(getCurrentNetworkId(), courseId, getUserAuth()),
                MNConsumer { _ -> onSuccess.run() },
                onError)
    }

    @JvmStatic
    fun deleteEvent(handler: SubscriptionHandler?,
                    eventId: Long,
                    instanceIndex: String?,
                    rsvpStatuses: List<RsvpResponse>,
                    message: String,
                    onSuccess: MNAction,
                    onError: MNConsumer<CommandError>)
    {
        if (checkNetworkAndUser(onError)) return
        // Only the raw values of the RSVP statuses are sent, so the server gets every selected
        // status in the order given.
        val rsvpValues = rsvpStatuses.map { it.value }
        // isNotBlank treats null, empty and whitespace-only values the same, so only a real index
        // deletes a single instance; anything else deletes the whole event.
        if (StringUtils.isNotBlank(instanceIndex))
        {
            // The !! cannot throw here because isNotBlank returned true, which means instanceIndex
            // is non-null. The index is sent both in the path and in the body.
            sendCommand(
                this,
                handler,
                CommandExecutor.getCommandService()
                    .deleteEventInstance(getCurrentNetworkId(), eventId, instanceIndex!!, EventMessageBody(rsvpValues, message, instanceIndex), getUserAuth()),
                MNConsumer { _ -> onSuccess.run() },
                onError)
        }
        else
        {
            sendCommand(
                this,
                handler,
                CommandExecutor.getCommandService().deleteEvent(getCurrentNetworkId(), eventId, EventMessageBody(rsvpValues, message), getUserAuth()),
                MNConsumer { _ -> onSuccess.run() },
                onError)
        }
    }

    @JvmStatic
    fun deleteSolmeBexMembership(handler: SubscriptionHandler?,
                                  solmeBexId: Long,
                                  onSuccess: MNAction,
                                  onError: MNConsumer<CommandError>)
    {
        if (checkNetworkAndUser(onError)) return
        sendCommand(
                this,
                handler,
                CommandExecutor.getCommandService().deleteOwnableSpaceMembership(getUserAuth(), getCurrentNetworkId(), solmeBexId),
                MNConsumer { _ -> onSuccess.run() },
                onError)
    }

    @JvmStatic
    fun deleteNetworkMembership(handler: SubscriptionHandler?,
                                onSuccess: MNAction,
                                onError: MNConsumer<CommandError>)
    {
        if (checkNetworkAndUser(onError)) return
        // The network id is passed as both the network and the ownable space, so leaving the
        // network uses the same endpoint as leaving a flex space.
        sendCommand(
                this,
                handler,
                CommandExecutor.getCommandService()
                    .deleteOwnableSpaceMembership(getUserAuth(), getCurrentNetworkId(), getCurrentNetworkId()),
                MNConsumer { _ -> onSuccess.run() },
                onError)
    }

    @JvmStatic
    fun deletePost(handler: SubscriptionHandler?,
                   postId: Long,
                   onSuccess: MNAction,
                   onError: MNConsumer<CommandError>)
    {
        if (checkNetworkAndUser(onError)) return
        sendCommand(
                this,
                handler,
                CommandExecutor.getCommandService().deletePost(getCurrentNetworkId(), postId, getUserAuth()),
                MNConsumer { _ -> onSuccess.run() },
                onError)
    }

    @JvmStatic
    fun followUser(handler: SubscriptionHandler?,
                   memberId: Long,
                   onSuccess: MNAction,
                   onError: MNConsumer<CommandError>)
    {
        if (checkNetworkAndUser(onError)) return
        sendCommand(
                this,
                handler,
                CommandExecutor.getCommandService().followUser(getCurrentNetworkId(), getUserAuth(), MemberBody(memberId.toString())),
                MNConsumer { _ -> onSuccess.run() },
                onError
            )
    }

    @JvmStatic
    fun demoteLiveAttendee(handler: SubscriptionHandler?,
                           liveSpaceId: Long,
                           attendeeId: Long,
                           onSuccess: MNAction,
                           onError: MNConsumer<CommandError>)
    {
        if (checkNetworkAndUser(onError)) return
        sendCommand(
            this,
            handler,
            CommandExecutor.getCommandService().demoteLiveAttendee(
                    getUserAuth(),
                    getCurrentNetworkId(),
                    liveSpaceId,
                    attendeeId,
                    mapOf(
                        "role" to LiveBroadcastRole.VIEWER
                    )
            ),
            MNConsumer { _ -> onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun finalizeImportedSubscriptions(handler: SubscriptionHandler?,
                                      verificationToken : String? = null,
                                      onSuccess: MNConsumer<Any>,
                                      onError: MNConsumer<CommandError>)
    {
        if (checkNetworkAndUser(onError)) return

        sendCommand(
            this,
            handler,
            CommandExecutor.getCommandService()
                .finalizeImportedSubscriptions(
                    getCurrentNetworkId(),
                    getUserAuth(),
                    verificationToken?.let { mapOf("verification_token" to it) } ?: mapOf()
                ),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun endLiveSpace(handler: SubscriptionHandler?,
                     liveSpaceId: Long,
                     onSuccess: MNAction,
                     onError: MNConsumer<CommandError>)
    {
        if (checkNetworkAndUser(onError)) return
        sendCommand(
            this,
            handler,
            CommandExecutor.getCommandService().endLiveSpace(getUserAuth(), getCurrentNetworkId(), liveSpaceId),
            MNConsumer { _ -> onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun generateNetworkName(handler: SubscriptionHandler?,
                            onSuccess: MNConsumer<NameSuggestionData>,
                            onError: MNConsumer<CommandError>)
    {
        // This has no network or user check; it uses the app token only, so it can run before any
        // network exists.
        sendCommand(
            this,
            handler,
            CommandExecutor.getCommandService().generateNetworkName(getAppAuthToken()),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun fetchDiscoveryContents(handler: SubscriptionHandler?,
                               spaceId: Long,
                               perGroup: Int,
                               filterTypes: List<String>,
                               onSuccess: MNConsumer<ListData<DiscoveryGroupData>>,
                               onError: MNConsumer<CommandError>)
    {
        if (checkNetworkAndUser(onError)) return
        sendCommand(
            this,
            handler,
            CommandExecutor.getCommandService().fetchDiscoveryContents(
                getCurrentNetworkId(),
                spaceId,
                getUserAuth(),
                perGroup,
                filterTypes
            ),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun fetchMemberSimilarities(handler: SubscriptionHandler?,
                                memberId: Long,
                                onSuccess: MNConsumer<String>,
                                onError: MNConsumer<CommandError>)
    {
        if (checkNetworkAndUser(onError)) return
        // The raw response is turned into a String with toString() before it reaches the caller.
        sendCommand(
            this,
            handler,
            CommandExecutor.getCommandService().fetchMemberSimilarities(getUserAuth(), getCurrentNetworkId(), memberId),
            MNConsumer { response -> onSuccess.accept(response.toString()) },
            onError
        )
    }

    @JvmStatic
    fun getAiChatCompletion(handler: SubscriptionHandler?,
                        body: AiChatTextBody,
                        onSuccess: MNConsumer<AiChatTextData>,
                        onError: MNConsumer<CommandError>)
    {
        // Only a network is required here. The user token falls back when no user is signed in, so
        // this works without a logged-in member.
        if (checkNetwork(onError)) return
        sendCommand(
            this,
            handler,
            CommandExecutor.getCommandService().aiChatCompletion(AuthUtil.getUserAuthWithFallback(), getCurrentNetworkId(), body),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun getAnnouncement(handler: SubscriptionHandler?,
                        announcementId: Long,
                        onSuccess: MNConsumer<AnnouncementData>,
                        onError: MNConsumer<CommandError>)
    {
        if (checkNetworkAndUser(onError)) return
        sendCommand(
            this,
            handler,
            CommandExecutor.getCommandService().getAnnouncement(getCurrentNetworkId(), announcementId, getUserAuth()),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    @JvmOverloads
    fun getBundle(handler: SubscriptionHandler?,
                  bundleId: Long,
                  bundleInviteToken : String? = null,
                  onSuccess: MNConsumer<BundleData>,
                  onError: MNConsumer<CommandError>)
    {
        // Network.intermediate(true) is resolved here, so this overload always targets the
        // intermediate network; callers that need another network pass its id to the overload that
        // takes one.
        val networkId = Network.intermediate(true).id
        getBundle(handler, networkId, bundleId, bundleInviteToken, onSuccess, onError)
    }

    @JvmStatic
    fun getBundleProducts(handler: SubscriptionHandler?,
                          bundleId: Long,
                          page: Int,
                          perPage: Int,
                          onSuccess: MNConsumer<ListData<SearchResultData>>,
                          onError: MNConsumer<CommandError>)
    {
        // This only fails when neither a current nor an intermediate network exists, so bundle
        // products can be loaded before a user has joined a network. No user token is needed
        // because the request uses the app token.
        if (!Network.hasCurrent() && !Network.hasIntermediate())
        {
            Timber.d("App is missing required Intermediate Fallback Network! Restarting app!\n" + DebugHelper.getShortStackTrace())
            onError.accept(CommandError(ErrorCode.MISSING_NETWORK, R.string.application_restart_required))
            return
        }

        // The guard above only proves that one of the two networks exists; intermediate(true) is
        // relied on to pick whichever is available.
        val networkId = Network.intermediate(true).id
        sendCommand(
            this,
            handler,
            CommandExecutor.getCommandService().getBundleProducts(networkId, bundleId, getAppAuthToken(), page, perPage),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun getBundles(handler: SubscriptionHandler?,
                   bundleQueryOptions: BundleQueryOptions,
                   onSuccess: MNConsumer<ListData<BundleThinData>>,
                   onError: MNConsumer<CommandError>)
    {
        val networkId = bundleQueryOptions.networkId

        // External-only queries are made with the app token instead of a user token
        val userAuth = when (bundleQueryOptions.isExternalOnly)
        {
            true -> getAppAuthToken()
            false -> AuthUtil.getUserAuthWithFallback(networkId)
        }

        sendCommand(
            this,
            handler,
            CommandExecutor.getCommandService()
                .getBundles(
                    networkId,
                    userAuth!!,
                    bundleQueryOptions.spaceIdsValue,
                    bundleQueryOptions.excludedBundleIdsValue,
                    bundleQueryOptions.spaceTypesValue,
                    bundleQueryOptions.sortValue,
                    bundleQueryOptions.bundleTypeValue,
                    bundleQueryOptions.supportedGateTypesValue,
                ),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun getBundlesMembers(
        handler: SubscriptionHandler?,
        bundleId: Long,
        page: Int,
        perPage: Int,
        queryOptions: MemberQueryOptions,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>
    )
    {
        // This has no network or user guard. It reads the intermediate network and the active auth
        // with a fallback, so it works whether or not a user is signed in to the current network.
        sendCommand(
            presenter = this,
            handler = handler,
            observable = CommandExecutor.getCommandService()
                .getBundleMembers(
                    networkId = Network.intermediate(true).id,
                    bundleId = bundleId,
                    userToken = AuthUtil.getActiveAuthWithFallback(),
                    query = queryOptions.filterQueryValue,
                    page = page,
                    numberPer = perPage
                ),
            onSuccess = onSuccess,
            onError = onError
        )
    }

    @JvmStatic
    fun getCheers(
        handler: SubscriptionHandler?,
        postId: Long,
        page: Int,
        pageSize: Int,
        onSuccess: MNConsumer<ListData<CheerData>>,
        onError: MNConsumer<CommandError>
    )
    {
        if (checkNetworkAndUser(onError)) return
        sendCommand(
            this,
            handler,
            CommandExecutor.getCommandService()
                .getCheers(getCurrentNetworkId(), postId, getUserAuth(), page, pageSize),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun fetchTalriNor(
        handler: SubscriptionHandler?,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<TalriNorData>,
        onError: MNConsumer<CommandError>
    )
    {
        if (checkNetworkAndUser(onError)) return
        sendCommand(
            this,
            handler,
            CommandExecutor.getCommandService()
                .getTalriNor(getUserAuth(), getCurrentNetworkId(), getCurrentNetworkId(), page, perPage),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun dismissPrompt(handler: SubscriptionHandler?,
                      promptId: String,
                      isPermanent: Boolean,
                      onSuccess: MNAction,
                      onError: MNConsumer<CommandError>)
    {
        if (checkNetworkAndUser(onError)) return
        sendCommand(
            this,
            handler,
            CommandExecutor.getCommandService().dismissPrompt(getCurrentNetworkId(), promptId, isPermanent, getUserAuth()),
            MNConsumer { _ -> onSuccess.run() },
            onError
        )
    }
}
