package com.syrino.android.app.network

import android.annotation.SuppressLint
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.constants.ServerErrorPolicy
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.KalturaStoreUploadData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PasswordStrengthData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.TagData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.VideoProgressData
import com.syrino.android.data.json.body.CommentBody
import com.syrino.android.data.json.body.EventMessageBody
import com.syrino.android.data.json.body.RatePasswordBody
import com.syrino.android.data.json.body.ReportMemberBody
import com.syrino.android.data.json.body.UserBody
import com.syrino.android.data.json.body.VideoProgressBody
import com.syrino.android.data.json.chat.ChatUnreadCountData
import com.syrino.android.extensions.orNullIfBlank
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.presenters.utils.SubscriptionHandler
import io.reactivex.Observable
import org.apache.commons.lang3.StringUtils

/**
 * Suppresses the WrongConstant lint for the whole object.
 */
@SuppressLint("WrongConstant")
object NetworkPresenter
{

    // Every request in this object goes through here so each one gets its own Command carrying the
    // chosen error policy. The handler may be null; onSuccess and onError are left untyped so
    // callers can pass adapters that ignore the response body.
    private fun <T : Any> sendCommand(
        handler: SubscriptionHandler?,
        observable: Observable<T>,
        onSuccess: MNConsumer<*>,
        onError: MNConsumer<*>,
        serverErrorPolicy: ServerErrorPolicy = ServerErrorPolicy.DEFAULT
    ): Command<T> {
        // A new Command per call keeps the error policy of one request from affecting another.
        val command = Command<T>(serverErrorPolicy)
        command.send(handler, observable, onSuccess, onError)
        return command
    }

    @JvmStatic
    fun ratePassword(
        handler: SubscriptionHandler?,
        email: String,
        password: String,
        onSuccess: MNConsumer<PasswordStrengthData>,
        onError: MNConsumer<CommandError>
    ) {
        // Runs before sign-in: it uses the app token rather than user auth and skips the network
        // and user check.
        sendCommand(
            handler,
            CommandExecutor.commandService.ratePassword(appAuthToken, RatePasswordBody(email, password)),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun post(
        handler: SubscriptionHandler?,
        draftPost: DraftPost<out PostCard>,
        onSuccess: MNConsumer<PostData?>,
        onError: MNConsumer<CommandError>
    ) {
        // Every user-scoped call starts with this guard; when it returns true the request is never
        // sent, and onError is handed to the guard so the caller still gets a result.
        if (checkNetworkAndUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.post(currentNetworkId, userAuth2, buildPostBody(draftPost)),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun postComment(
        handler: SubscriptionHandler?,
        postId: Long,
        body: CommentBody?,
        onSuccess: MNConsumer<CommentData?>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.postComment(currentNetworkId, postId, userAuth2, body),
            MNConsumer<CommentData?> { onSuccess.accept(it) },
            onError
        )
    }

    @JvmStatic
    fun postChildComment(
        handler: SubscriptionHandler?,
        postId: Long,
        replyToId: Long,
        body: CommentBody?,
        onSuccess: MNConsumer<CommentData?>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.postChildComment(
                currentNetworkId,
                postId,
                replyToId,
                userAuth2,
                body
            ),
            MNConsumer<CommentData?> { onSuccess.accept(it) },
            onError
        )
    }

    @JvmStatic
    fun removeSavedPost(
        handler: SubscriptionHandler?,
        postId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.removeSavedPost(currentNetworkId, postId, userAuth2),
            MNConsumer<Any?> { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun joinSolmeBex(
        handler: SubscriptionHandler?,
        solmeBexId: Long,
        onSuccess: MNConsumer<UserData?>,
        onError: MNConsumer<CommandError?>
    ) {
        if (checkNetworkAndUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.joinSpace(currentNetworkId, userAuth2, mapOf("id" to solmeBexId)),
            MNConsumer<UserData?> { onSuccess.accept(it) },
            onError
        )
    }

    @JvmStatic
    fun recordVideoProgress(
        handler: SubscriptionHandler?,
        postId: Long,
        videoId: Int,
        playheadPosition: Int,
        percentageWatched: Int,
        onSuccess: MNConsumer<VideoProgressData?>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.recordVideoProgress(
                currentNetworkId, postId, userAuth2,
                VideoProgressBody(
                    videoId,
                    percentageWatched,
                    playheadPosition
                )
            ),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun kalturaStoreUpload(
        handler: SubscriptionHandler?,
        spaceId: Long,
        uploadId: String,
        uploadUrl: String,
        kalturaSession: String,
        assetStyle: String,
        onSuccess: MNConsumer<KalturaStoreUploadData?>,
        onError: MNConsumer<CommandError?>
    ) {
        if (checkNetworkAndUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.kalturaStoreUpload(mapOf(
                "space_id" to spaceId,
                "upload_id" to uploadId,
                "upload_url" to uploadUrl,
                "kaltura_session" to kalturaSession,
                "asset_style" to assetStyle
            ),
                userAuth2
            ),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun movePost(
        handler: SubscriptionHandler?,
        postId: Long,
        space: TagData,
        keepInteractions: Boolean,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError?>
    ) {
        if (checkNetworkAndUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.patchPost(
                userAuth2,
                currentNetworkId,
                postId,
                mapOf(
                    "tags" to arrayOf(space),
                    "recreate" to !keepInteractions
                )
            ),
            MNConsumer<Any?> { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun replyRsvp(
        handler: SubscriptionHandler?,
        postId: Long,
        instanceIndex: String?,
        response: RsvpResponse,
        onSuccess: MNConsumer<Any>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.replyRsvp(
                currentNetworkId, postId, userAuth2,
                mapOf(
                    "status" to response.value,
                    "instance_index" to instanceIndex
                )
            ),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun messageAllEvent(
        handler: SubscriptionHandler?,
        eventId: Long,
        instanceIndex: String?,
        rsvpStatuses: List<RsvpResponse>,
        message: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError?>
    ) {
        if (checkNetworkAndUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.messageAllEvent(
                currentNetworkId,
                eventId,
                EventMessageBody(rsvpStatuses.map { it.value }, message,
                    instanceIndex.takeIf { StringUtils.isNotBlank(instanceIndex) }),
                userAuth2
            ),
            MNConsumer<Any?> { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun markEventsSeen(
        handler: SubscriptionHandler?,
        spaceId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError?>
    ) {
        if (checkNetworkAndUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.markEventsSeen(
                currentNetworkId,
                spaceId,
                mapOf("has_new_events" to false),
                userAuth2
            ),
            MNConsumer<Any?> { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun markMessagesRead(
        handler: SubscriptionHandler?,
        conversationId: Long,
        onSuccess: MNConsumer<ChatUnreadCountData?>,
        onError: MNConsumer<CommandError?>
    ) {
        if (checkNetworkAndUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.markMessagesRead(
                currentNetworkId, conversationId, userAuth2,
                Any()
            ),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun reportMember(
        handler: SubscriptionHandler?,
        memberId: Long,
        blockMemberType: String,
        contextId: Long?,
        contextType: String?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError?>
    ) {
        if (checkNetworkAndUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.reportMember(
                userAuth2, currentNetworkId, memberId,
                ReportMemberBody(blockMemberType, contextType, contextId)
            ),
            MNConsumer<Any?> { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun markAllNotificationsAsRead(
        handler: SubscriptionHandler?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.markAllNotificationAsRead(userAuth2, currentNetworkId, Any()),
            MNConsumer<Any?> { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun readNotification(
        handler: SubscriptionHandler?,
        notificationId: Long,
        originMethod: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.readNotification(
                userAuth2,
                currentNetworkId,
                notificationId,
                originMethod.orNullIfBlank(),
                Any()
            ),
            MNConsumer<Any?> { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun getWalletsList(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<Wallet>>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.listCurrentUserWallets(currentNetworkId, userAuth2),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun registerNewUser(
        handler: SubscriptionHandler?,
        networkId: Long,
        user: UserBody,
        onSuccess: MNConsumer<UserData?>,
        onError: MNConsumer<CommandError>
    ) {
        // BUBBLE_ALL passes every server error to onError instead of the default policy, so the
        // caller sees each registration failure; this call uses the app token and the given
        // network id, with no network or user check.
        sendCommand(
            handler,
            CommandExecutor.commandService.createNewUser(networkId, appAuthToken, user),
            onSuccess,
            onError,
            ServerErrorPolicy.BUBBLE_ALL
        )
    }

    // region Live
    @JvmStatic
    fun joinLiveAsAttendee(
        handler: SubscriptionHandler?,
        liveSpaceId: Long,
        role: LiveBroadcastRole,
        onSuccess: MNConsumer<ChimeMeetingData>,
        onError: MNConsumer<CommandError>
    ){
        if (checkNetworkAndUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.joinLiveAsAttendee(
                userAuth2,
                Network.current().id,
                liveSpaceId,
                if(role != LiveBroadcastRole.EMPTY)
                    mapOf("join_as" to role)
                else mapOf()
            ),onSuccess,onError)

    }

    @JvmStatic
    fun leaveLiveAsAttendee(
        handler: SubscriptionHandler?,
        liveSpaceId: Long,
        attendeeId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ){
        if (checkNetworkAndUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.leaveLiveAsAttendee(
                userAuth2,
                Network.current().id,
                liveSpaceId,
                attendeeId
            ),MNConsumer<Any?> { onSuccess.run() },onError)
    }

    @JvmStatic
    fun inviteLiveAttendees(
        handler: SubscriptionHandler?,
        liveSpaceId: Long,
        attendeeIds : List<Long> = listOf(),
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ){
        if (checkNetworkAndUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.inviteLiveAttendees(
                userAuth2,
                currentNetworkId,
                liveSpaceId,
                mapOf("attendee_ids" to attendeeIds)
            ),MNConsumer<Any?> { onSuccess.run() },onError)
    }
    // endregion
}
