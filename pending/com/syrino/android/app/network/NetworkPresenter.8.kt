package com.syrino.android.app.network

import android.annotation.SuppressLint
import com.syrino.android.app.analytics.json.body.EventLogBody
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.data.constants.ServerErrorPolicy
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.SpaceRequestData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.data.json.body.ChatMessageBody
import com.syrino.android.data.json.body.RequestHashtagsBody
import com.syrino.android.data.json.body.SavedPostBody
import com.syrino.android.data.json.body.ServerLogBody
import com.syrino.android.data.json.body.UserAccessTokenBody
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.features.live.logging.body.LivestreamLogBody
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.features.search.constants.SearchSortOrderType
import com.syrino.android.features.search.constants.SearchSortType
import com.syrino.android.presenters.utils.SubscriptionHandler

// Static request helpers that build and send commands for hashtags, invites, networks, users, posts and logs.
@SuppressLint("WrongConstant")
object NetworkPresenter {
    @JvmStatic
    fun requestHashtags(
        handler: SubscriptionHandler?, term: String, text: String, spaceId: Long, targetEntityType: HashtagEntityType, targetField: HashtagField, onSuccess: MNConsumer<ListData<HashtagData>>, onError: MNConsumer<CommandError>,
    ) {
        // If checkNetworkAndUser returns true, it has already reported the failure to onError, so
        // we return without sending. The same guard pattern is used in the other methods.
        if (checkNetworkAndUser(onError)) {
            return
        }

        sendCommand(
            this,
            handler,
            CommandExecutor.getCommandService()
                .requestHashtags(getUserAuth2(), getCurrentNetworkId(), spaceId, if (term.isBlank()) null else term, targetEntityType.type, targetField.field, RequestHashtagsBody(text)),
            MNConsumer { onSuccess.accept(it) },
            onError
        )
    }

    @JvmStatic
    fun requestInviteForSpace(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNConsumer<SpaceRequestData>, onError: MNConsumer<CommandError>) {
        if (checkNetworkAndUser(onError)) {
            return
        }

        sendCommand(
            this,
            handler,
            CommandExecutor.getCommandService().requestInviteForSpace(getCurrentNetworkId(), spaceId, getUserAuth2(), Any()),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun requestNetworkListEmail(handler: SubscriptionHandler?, email: String, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        // The app auth token is used rather than user auth, and there is no network or user check,
        // so this works before sign-in.
        val params = mapOf("email" to email)
        sendCommand(
            this,
            handler,
            CommandExecutor.getCommandService().requestNetworkListEmail(getAppAuthToken(), params),
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun resolveEmbeddedLink(handler: SubscriptionHandler?, link: String, type: String, onSuccess: MNBiConsumer<String, EmbeddedLinkData>, onError: MNBiConsumer<String, CommandError>) {
        sendCommand(
            this,
            handler,
            CommandExecutor.getCommandService().resolveEmbeddedLink(getUserAuth2(), mapOf("url" to link, "type" to type)),
            MNConsumer { data -> onSuccess.accept(link, data) },
            MNConsumer { error -> onError.accept(link, error) }
        )
    }

    /**
     * The result is returned as UserTokenData through onSuccess unchanged.
     */
    @JvmStatic
    fun resolveMuat(handler: SubscriptionHandler?, networkId: Long, muat: String, onSuccess: MNConsumer<UserTokenData>, onError: MNConsumer<CommandError>) {
        sendCommand(
            this,
            handler,
            CommandExecutor.getCommandService().userAccessToken(networkId, getAppAuthToken(), UserAccessTokenBody.createFromMobileUserAccessToken(muat)),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun restoreNetworkMembership(handler: SubscriptionHandler?, onSuccess: MNConsumer<UserData>, onError: MNConsumer<CommandError>) {
        // Only the network is checked here, not the user, so this can run before user state is
        // complete. The same holds for saveUser.
        if (checkNetwork(onError)) {
            return
        }

        sendCommand(
            this,
            handler,
            CommandExecutor.getCommandService().joinSpace(getCurrentNetworkId(), getUserAuth2(), mapOf("id" to getCurrentNetworkId())),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun savePost(handler: SubscriptionHandler?, postId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (checkNetworkAndUser(onError)) {
            return
        }

        sendCommand(
            this,
            handler,
            CommandExecutor.getCommandService().addSavedPost(getCurrentNetworkId(), getUserAuth2(), SavedPostBody(postId)),
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun saveUser(handler: SubscriptionHandler?, userData: Map<String, Any>, onSuccess: MNConsumer<UserData>, onError: MNConsumer<CommandError>) {
        if (checkNetwork(onError)) {
            return
        }

        sendCommand(
            this,
            handler,
            CommandExecutor.getCommandService().saveUser(getCurrentNetworkId(), getUserAuth2(), userData),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun search(
        handler: SubscriptionHandler?,
        spaceId: Long,
        page: Int,
        perPage: Int,
        term: String,
        filterTagIds: LongArray?,
        filterTypes: List<String>,
        searchSortType: SearchSortType,
        searchSortOrderType: SearchSortOrderType,
        includeIntroductions: Boolean,
        onSuccess: MNConsumer<ListData<SearchResultData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) {
            return
        }

        sendCommand(
            this,
            handler,
            CommandExecutor.getCommandService()
                .search(
                    getCurrentNetworkId(),
                    spaceId,
                    getUserAuth2(),
                    page,
                    perPage,
                    term,
                    filterTagIds,
                    filterTypes,
                    searchSortType.value,
                    searchSortOrderType.value,
                    includeIntroductions
                ),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun searchCustomFieldSegments(
        handler: SubscriptionHandler?,
        customFieldId: Long,
        term: String,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<SegmentData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) {
            return
        }

        sendCommand(
            this,
            handler,
            CommandExecutor.getCommandService()
                .searchCustomFieldSegments(getUserAuth2(), getCurrentNetworkId(), customFieldId, term, page, perPage),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun sendEventLog(handler: SubscriptionHandler?, body: EventLogBody, onSuccess: MNConsumer<Any?>?, onError: MNConsumer<CommandError>?) {
        // Log senders use BUBBLE_ALL and run no network or user check, so they can send before a
        // network or user exists. The onSuccess and onError callbacks may be null.
        Command<Any?>(ServerErrorPolicy.BUBBLE_ALL)
            .send(handler, CommandExecutor.getCommandService().sendEventLog(AuthUtil.getUserAuthWithFallback(), body), onSuccess, onError)
    }

    @JvmStatic
    fun sendFirstPairMessage(handler: SubscriptionHandler?, message: ChatMessageBody, onSuccess: MNConsumer<ConversationData>, onError: MNConsumer<CommandError>) {
        if (checkNetworkAndUser(onError)) {
            return
        }

        sendCommand(
            this,
            handler,
            CommandExecutor.getCommandService()
                .sendFirstPairMessage(getCurrentNetworkId(), AuthUtil.getUserAuth(), true, message),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun sendLiveStreamLog(handler: SubscriptionHandler?, body: LivestreamLogBody, livespaceId: Long, onSuccess: MNConsumer<Any?>?, onError: MNConsumer<CommandError>?) {
        // Network.current() is read with no checkNetwork guard, unlike the other network-scoped
        // calls, so this relies on a current network already being set.
        Command<Any?>(ServerErrorPolicy.BUBBLE_ALL)
            .send(handler, CommandExecutor.getCommandService().sendLivestreamLog(AuthUtil.getUserAuthWithFallback(), Network.current().id, livespaceId, body), onSuccess, onError)
    }


    @JvmStatic
    fun sendMagicLinkEmail(handler: SubscriptionHandler?, networkId: Long, userCredentials: ExternalUserCredentials, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        // A magic link is requested for an explicit networkId using app auth and the external
        // credentials, so no signed-in user is needed.
        sendCommand(
            this,
            handler,
            CommandExecutor.getCommandService().sendMagicLinkEmail(networkId, getAppAuthToken(), UserAccessTokenBody.createFromCredentials(userCredentials)),
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun sendMessage(handler: SubscriptionHandler?, conversationId: Long, message: ChatMessageBody, replyToId: Long?, onSuccess: MNConsumer<ChatMessageData>, onError: MNConsumer<CommandError>) {
        if (checkNetworkAndUser(onError)) {
            return
        }

        sendCommand(
            this,
            handler,
            CommandExecutor.getCommandService().sendMessage(
                getCurrentNetworkId(),
                conversationId,
                replyToId,
                true,
                getUserAuth2(),
                message
            ),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun sendServerLog(handler: SubscriptionHandler?, body: ServerLogBody, onSuccess: MNConsumer<Any?>?, onError: MNConsumer<CommandError>?) {
        Command<Any?>(ServerErrorPolicy.BUBBLE_ALL)
            .send(handler, CommandExecutor.getCommandService().sendServerLog(AuthUtil.getUserAuthWithFallback(), body), onSuccess, onError)
    }

    @JvmStatic
    fun signOut(handler: SubscriptionHandler?, networkId: Long, userToken: String, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        sendCommand(
            this,
            handler,
            CommandExecutor.getCommandService().userAccessToken(networkId, AuthUtil.formatBearer(userToken)),
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun synchronizeSSOUser(handler: SubscriptionHandler?, onSuccess: MNConsumer<UserData>, onError: MNConsumer<CommandError>) {
        if (checkNetworkAndUser(onError)) {
            return
        }

        sendCommand(
            this,
            handler,
            CommandExecutor.getCommandService().syncSSOUser(getCurrentNetworkId(), getUserAuth2(), Any()),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun unBlacklistMember(handler: SubscriptionHandler?, memberId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (checkNetworkAndUser(onError)) {
            return
        }

        sendCommand(
            this,
            handler,
            CommandExecutor.getCommandService().unBlacklistMember(getCurrentNetworkId(), memberId, getUserAuth2()),
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun unBlacklistPost(handler: SubscriptionHandler?, postId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (checkNetworkAndUser(onError)) {
            return
        }

        sendCommand(
            this,
            handler,
            CommandExecutor.getCommandService().unBlacklistPost(getCurrentNetworkId(), postId, getUserAuth2()),
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun unCheerComment(handler: SubscriptionHandler?, postId: Long, commentId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (checkNetworkAndUser(onError)) {
            return
        }

        sendCommand(
            this,
            handler,
            CommandExecutor.getCommandService()
                .unCheerComment(getCurrentNetworkId(), postId, commentId, getUserAuth2()),
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun unCheerPost(handler: SubscriptionHandler?, postId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (checkNetworkAndUser(onError)) {
            return
        }

        // Only this call passes BUBBLE_AND_HANDLE, so a server error here is both handled by the
        // default path and passed to onError. The other sendCommand calls use the default policy.
        sendCommand(
            this,
            handler,
            CommandExecutor.getCommandService().unCheerPost(getCurrentNetworkId(), postId, getUserAuth2()),
            MNConsumer { onSuccess.run() },
            onError,
            ServerErrorPolicy.BUBBLE_AND_HANDLE
        )
    }

    @JvmStatic
    fun unFollowUser(handler: SubscriptionHandler?, memberId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (checkNetworkAndUser(onError)) {
            return
        }

        sendCommand(
            this,
            handler,
            CommandExecutor.getCommandService().unFollowUser(getCurrentNetworkId(), memberId, getUserAuth2()),
            MNConsumer { onSuccess.run() },
            onError
        )
    }

}
