package com.syrino.android.app.network

import android.annotation.SuppressLint
import android.graphics.Bitmap
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.data.constants.ServerErrorPolicy
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.CourseProgressData
import com.syrino.android.data.json.KalturaUploadData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.data.json.body.AssetUploadBody
import com.syrino.android.data.json.body.CommentBody
import com.syrino.android.data.json.body.UserAccessTokenBody
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.onboarding.external.models.rest.request.ExternalCreateMembershipStatusBody
import com.syrino.android.features.onboarding.external.models.rest.response.ExternalMembershipStatusData
import com.syrino.android.features.onboarding.internal.models.rest.request.InternalCreateMembershipStatusBody
import com.syrino.android.features.onboarding.internal.models.rest.response.InternalMembershipStatusData
import com.syrino.android.features.textenhancement.json.request.TextEnhancementRequestBody
import com.syrino.android.features.textenhancement.json.response.TextEnhancementResponseData
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.talrinor.models.json.body.TalriNorItemBody
import com.syrino.android.features.talrinor.models.json.data.TalriNorItemUpdateData
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlin.jvm.JvmStatic
import okhttp3.MultipartBody

/**
 * The methods share one pattern: check network and user, build the service call, then hand it to
 * sendCommand with the optional subscription handler.
 */
@SuppressLint("WrongConstant")
object NetworkPresenter {

    // @formatter:off
    @JvmStatic
    fun unlinkWallet(
        handler: SubscriptionHandler?,
        wallet: Wallet,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // The check is given onError and returns true when the request must not be sent, so the
        // method stops before any command is built.
        if (checkNetworkAndUser(onError)) return

        val observable = CommandExecutor
            .commandService
            .unlinkWallet(
                getCurrentNetworkId(),
                wallet.id,
                getUserAuth2()
            )

        // The service response is dropped and only the completion is forwarded, since callers take
        // an MNAction.
        sendCommand(
            handler,
            observable,
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun updateComment(
        handler: SubscriptionHandler?,
        postId: Long,
        commentId: Long,
        replyToId: Long?,
        body: CommentBody,
        onSuccess: MNConsumer<CommentData>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return

        val observable = CommandExecutor
            .commandService
            .updateComment(
                getCurrentNetworkId(),
                postId,
                commentId,
                replyToId,
                getUserAuth2(),
                body
            )

        sendCommand(
            handler,
            observable,
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun updateDeviceToken(
        handler: SubscriptionHandler?,
        deviceToken: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // Only the app auth token is sent, and there is no network/user check, so the device token
        // can be registered without a signed-in user.
        val params = mapOf("device_token" to deviceToken)

        val observable = CommandExecutor
            .commandService
            .updateInstallation(
                getAppAuthToken(),
                params
            )

        sendCommand(
            handler,
            observable,
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun updatePost(
        handler: SubscriptionHandler?,
        draftPost: DraftPost<out PostCard>,
        onSuccess: MNConsumer<PostData>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return

        // The post id comes from the draft's original post, so an edit always targets the post the
        // draft was opened from.
        val observable = CommandExecutor
            .commandService
            .updatePost(
                getCurrentNetworkId(),
                draftPost.originalPost.postId,
                getUserAuth2(),
                buildPostBody(draftPost)
            )

        sendCommand(
            handler,
            observable,
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun updatePostProgress(
        handler: SubscriptionHandler?,
        postId: Long,
        state: String?,
        onSuccess: MNConsumer<CourseProgressData>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return

        val observable = CommandExecutor
            .commandService
            .updatePostProgress(
                getCurrentNetworkId(),
                postId,
                getUserAuth2(),
                state
            )

        sendCommand(
            handler,
            observable,
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun updatePostToDraft(
        handler: SubscriptionHandler?,
        postId: Long,
        onSuccess: MNConsumer<PostData>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return

        // This reuses the same updatePost endpoint as a full edit but sends only the id and a
        // "draft" status, so the post is turned back into a draft without resending its content.
        val params = mapOf(
            "id" to postId,
            "status" to "draft"
        )

        val observable = CommandExecutor
            .commandService
            .updatePost(
                getCurrentNetworkId(),
                postId,
                getUserAuth2(),
                params
            )

        sendCommand(
            handler,
            observable,
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun updateSpaceLastSeen(
        handler: SubscriptionHandler?,
        spaceId: Long,
        lastSeenIds: List<String>,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return

        // This and the two methods below share the updateSpace endpoint and differ only in the
        // single field sent in the map.
        val observable = CommandExecutor
            .commandService
            .updateSpace(
                getCurrentNetworkId(),
                spaceId,
                getUserAuth2(),
                mapOf("last_seen_feed_ids" to lastSeenIds)
            )

        sendCommand(
            handler,
            observable,
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun updateSpaceNotificationSetting(
        handler: SubscriptionHandler?,
        spaceId: Long,
        receiveNotifications: Boolean,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return

        val observable = CommandExecutor
            .commandService
            .updateSpace(
                getCurrentNetworkId(),
                spaceId,
                getUserAuth2(),
                mapOf("receive_notifications" to receiveNotifications)
            )

        sendCommand(
            handler,
            observable,
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun updateSpaceTableOfContentsSeen(
        handler: SubscriptionHandler?,
        courseId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return

        // Sending has_new_coursework as false marks the course's table of contents as seen. The
        // course id goes in the space id slot.
        val observable = CommandExecutor
            .commandService
            .updateSpace(
                getCurrentNetworkId(),
                courseId,
                getUserAuth2(),
                mapOf("has_new_coursework" to false)
            )

        sendCommand(
            handler,
            observable,
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun updateTalriNorItemProgress(
        handler: SubscriptionHandler?,
        body: TalriNorItemBody,
        onSuccess: MNConsumer<TalriNorItemUpdateData>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return

        // The current network id is passed twice, once for each of two separate parameters of the
        // service call, so both always carry the same value.
        val observable = CommandExecutor
            .commandService
            .updateTalriNorItemProgress(
                getUserAuth2(),
                getCurrentNetworkId(),
                getCurrentNetworkId(),
                body
            )

        sendCommand(
            handler,
            observable,
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun uploadAsset(
        handler: SubscriptionHandler?,
        assetStyle: String,
        bmp: Bitmap? = null,
        assetSourceUrl: String = String.empty(),
        inputType: String? = null,
        isMainImage: Boolean,
        onSuccess: MNConsumer<AssetData>,
        onError: MNConsumer<CommandError>
    ) {
        // No network/user check precedes this upload, so it is sent even when there is no current
        // network.
        val observable = CommandExecutor
            .commandService
            .uploadAsset(
                getUserAuth2(),
                AssetUploadBody(
                    assetStyle,
                    bmp,
                    assetSourceUrl,
                    inputType,
                    isMainImage
                )
            )
        // BUBBLE_PAYMENT is passed so payment-related server errors follow that policy instead of
        // the default one used by most calls here.
        sendCommand(
            handler,
            observable,
            onSuccess,
            onError,
            ServerErrorPolicy.BUBBLE_PAYMENT
        )
    }

    @JvmStatic
    fun uploadAssetMultipart(
        handler: SubscriptionHandler?,
        assetStyle: String,
        requestBody: MultipartBody.Part,
        isMainImage: Boolean,
        externalAssetId: Long?,
        onSuccess: MNConsumer<AssetData>,
        onError: MNConsumer<CommandError>
    ) {
        // An external asset id of -1 is sent as no id at all
        val observable = CommandExecutor
            .commandService
            .uploadAssetMultipart(
                getUserAuth2(),
                requestBody,
                isMainImage,
                externalAssetId.takeUnless { it == -1L },
                assetStyle,
                true
            )
        sendCommand(
            handler,
            observable,
            onSuccess,
            onError,
            ServerErrorPolicy.BUBBLE_PAYMENT
        )
    }

    @JvmStatic
    fun uploadKalturaVideoAsset(
        handler: SubscriptionHandler?,
        requestBody: MultipartBody.Part,
        uploadUrl: String,
        onSuccess: MNConsumer<KalturaUploadData>,
        onError: MNConsumer<CommandError>
    ): Command<*> {
        // The upload URL is split into a base endpoint and a path because the Kaltura upload goes
        // to a dynamic service built for that endpoint rather than to the shared command service.
        val (endpoint, path) = UrlUtil.divideEndpointAndParams(uploadUrl)

        val observable = CommandExecutor
            .getDynamicCommandService(endpoint, false)
            .uploadKalturaVideoAsset(
                path,
                requestBody
            )

        // This is the only method here that returns the Command from sendCommand, so the caller
        // keeps a handle on a long video upload.
        return sendCommand(
            handler,
            observable,
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun userAccessToken(
        handler: SubscriptionHandler?,
        networkId: Long,
        tokenBody: UserAccessTokenBody,
        onSuccess: MNConsumer<UserTokenData>,
        onError: MNConsumer<CommandError>
    ) {
        // The network id is taken from the argument and the app token is used instead of user
        // auth, because a user session may not exist yet.
        val observable = CommandExecutor
            .commandService
            .userAccessToken(
                networkId,
                getAppAuthToken(),
                tokenBody
            )

        // BUBBLE_SESSION is passed because this call exchanges tokens, so session-related server
        // errors are handled by that policy.
        sendCommand(
            handler,
            observable,
            onSuccess,
            onError,
            ServerErrorPolicy.BUBBLE_SESSION
        )
    }

    @JvmStatic
    fun validateMemberIdsForMention(
        handler: SubscriptionHandler?,
        spaceId: Long,
        memberIds: List<Long>,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return

        // The member ids are sent under "user_ids". An empty list is passed through unchanged.
        val params = mapOf("user_ids" to memberIds)

        val observable = CommandExecutor
            .commandService
            .validateMemberIdsForMention(
                getCurrentNetworkId(),
                spaceId,
                getUserAuth2(),
                params
            )

        sendCommand(
            handler,
            observable,
            onSuccess,
            onError
        )
    }

    fun createExternalMembershipStatus(
        handler: SubscriptionHandler?,
        bundleId: Long,
        planId: Long,
        bundleInviteToken: String?,
        onSuccess: MNConsumer<ExternalMembershipStatusData>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return

        // The third body field is always false here. The bundle token from DeepLinkContext is null
        // when no deep link supplied one.
        val observable = CommandExecutor
            .commandService
            .createExternalMembershipStatus(
                getUserAuth2(),
                getCurrentNetworkId(),
                ExternalCreateMembershipStatusBody(
                    bundleId,
                    planId,
                    false,
                    bundleInviteToken,
                    DeepLinkContext.getBundleTokenOrNull()
                )
            )

        sendCommand(
            handler,
            observable,
            onSuccess,
            onError
        )
    }

    fun createInternalMembershipStatus(
        handler: SubscriptionHandler?,
        bundleId: Long,
        planId: Long,
        bundleInviteToken: String?,
        onSuccess: MNConsumer<InternalMembershipStatusData>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return

        // This is built the same way as the external membership body, but with the internal
        // request and response types.
        val observable = CommandExecutor
            .commandService
            .createInternalMembershipStatus(
                getUserAuth2(),
                getCurrentNetworkId(),
                InternalCreateMembershipStatusBody(
                    bundleId,
                    planId,
                    false,
                    bundleInviteToken,
                    DeepLinkContext.getBundleTokenOrNull()
                )
            )

        sendCommand(
            handler,
            observable,
            onSuccess,
            onError
        )
    }

    fun deleteInternalMembershipStatus(
        handler: SubscriptionHandler?,
        bundleId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    ) {
        if (checkNetworkAndUser(onError)) return

        val observable = CommandExecutor
            .commandService
            .deleteInternalMembershipStatus(
                getUserAuth2(),
                getCurrentNetworkId(),
                bundleId
            )

        sendCommand(
            handler,
            observable,
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    fun enhanceText(
        handler: SubscriptionHandler?,
        body: TextEnhancementRequestBody,
        onSuccess: MNConsumer<TextEnhancementResponseData>,
        onError: MNConsumer<CommandError>
    ) {
        // There is no network/user check, and auth comes from getUserAuthWithFallback(), so this
        // request is still built when the primary user auth is not available.
        val observable = CommandExecutor
            .commandService
            .enhancementText(
                AuthUtil.getUserAuthWithFallback(),
                body
            )

        sendCommand(
            handler,
            observable,
            onSuccess,
            onError
        )
    }

    fun fetchConversationStarter(
        handler: SubscriptionHandler?,
        recipientId: Long?,
        onSuccess: MNConsumer<String>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return

        // This call reads the network id from Network.current() and auth from
        // AuthUtil.getUserAuth(), unlike the other calls, which use getCurrentNetworkId() and
        // getUserAuth2().
        val observable = CommandExecutor
            .commandService
            .fetchConversationStarter(
                AuthUtil.getUserAuth(),
                Network.current().id,
                recipientId
            )

        // The response is unwrapped here, so callers receive only its message string rather than
        // the whole response object.
        sendCommand(
            handler,
            observable,
            MNConsumer { data -> onSuccess.accept(data.message) },
            onError
        )
    }

    fun fetchExternalMembershipStatus(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<ExternalMembershipStatusData>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return

        val observable = CommandExecutor
            .commandService
            .fetchExternalMembershipStatus(
                getUserAuth2(),
                getCurrentNetworkId()
            )

        sendCommand(
            handler,
            observable,
            onSuccess,
            onError
        )
    }

    fun fetchInternalMembershipStatus(
        handler: SubscriptionHandler?,
        bundleId: Long,
        onSuccess: MNConsumer<InternalMembershipStatusData>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return

        val observable = CommandExecutor
            .commandService
            .fetchInternalMembershipStatus(
                getUserAuth2(),
                getCurrentNetworkId(),
                bundleId
            )

        sendCommand(
            handler,
            observable,
            onSuccess,
            onError
        )
    }
    // @formatter:on
}
