package com.syrino.android.app.network

import android.annotation.SuppressLint
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.data.constants.BlacklistTypes
import com.syrino.android.data.constants.PollType
import com.syrino.android.data.constants.ServerErrorPolicy
import com.syrino.android.data.json.AnswerData
import com.syrino.android.data.json.AppConfigData
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.json.CommunityCreationData
import com.syrino.android.data.json.body.BlacklistTypeBody
import com.syrino.android.data.json.body.UserBody
import com.syrino.android.data.json.body.UserInfoBody
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.live.data.CreateLiveSpaceData
import com.syrino.android.features.live.data.body.LiveSpaceBody
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.models.json.body.CreateWalletBody
import com.syrino.android.presenters.utils.SubscriptionHandler
import org.apache.commons.lang3.StringUtils

/**
 * The whole object suppresses the WrongConstant lint check.
 */
@SuppressLint("WrongConstant")
object NetworkPresenter
{
    @JvmStatic
    fun blacklistMember(
    handler: SubscriptionHandler?,
    memberId: Long,
    onSuccess: MNAction,
    onError: MNConsumer<CommandError>
    )
    {
        // Every command that acts on the current network first runs this check. When it returns
        // true, the method stops without sending anything.
        if (NetworkPresenter.checkNetworkAndUser(onError)) return
        val commandObservable = CommandExecutor.commandService.blacklistMember(
            NetworkPresenter.currentNetworkId,
            memberId,
            NetworkPresenter.userAuth
        )

        NetworkPresenter.sendCommand(
            handler,
            commandObservable,
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun blacklistPost(
    handler: SubscriptionHandler?,
    postId: Long,
    blacklistType: BlacklistTypes,
    onSuccess: MNAction,
    onError: MNConsumer<CommandError>
    )
    {
        if (NetworkPresenter.checkNetworkAndUser(onError)) return

        val commandObservable = CommandExecutor.commandService.blacklistPost(
            NetworkPresenter.currentNetworkId,
            postId,
            NetworkPresenter.userAuth,
            BlacklistTypeBody(blacklistType)
        )

        NetworkPresenter.sendCommand(
            handler,
            commandObservable,
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun buyBundle(
    handler: SubscriptionHandler?,
    bundleId: Long,
    planId: Long,
    bundleToken: String?,
    taxId: String?,
    wallet: String?,
    onSuccess: MNAction,
    onError: MNConsumer<CommandError>
    )
    {
        if (NetworkPresenter.checkNetworkAndUser(onError)) return

        // Blank tax ids and wallets are sent as null, so an empty text field never reaches the
        // server as a value.
        val commandObservable = CommandExecutor.commandService.buyBundle(
            NetworkPresenter.currentNetworkId,
            bundleId,
            planId,
            bundleToken,
            if (taxId.isNullOrBlank()) null else taxId,
            if (wallet.isNotBlankOrNull()) wallet else null,
            NetworkPresenter.userAuth
        )

        NetworkPresenter.sendCommand(
            handler,
            commandObservable,
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    fun getAppAuthToken(): String = AuthUtil.getAppAuth()

    @JvmStatic
    fun cancelBundle(
    handler: SubscriptionHandler?,
    bundleId: Long,
    onSuccess: MNAction,
    onError: MNConsumer<CommandError>
    )
    {
        if (NetworkPresenter.checkNetworkAndUser(onError)) return

        val commandObservable = CommandExecutor.commandService.cancelBundle(
            NetworkPresenter.currentNetworkId,
            bundleId,
            NetworkPresenter.userAuth
        )

        NetworkPresenter.sendCommand(
            handler,
            commandObservable,
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    /* BUNDLE NETWORK CALLS */
    @JvmStatic
    fun changeBundlePlan(
    handler: SubscriptionHandler?,
    bundleId: Long,
    newPlanId: Long,
    onSuccess: MNAction,
    onError: MNConsumer<CommandError>
    )
    {
        if (NetworkPresenter.checkNetworkAndUser(onError)) return

        val commandObservable = CommandExecutor.commandService.changeBundlePlan(
            NetworkPresenter.currentNetworkId,
            bundleId,
            newPlanId,
            NetworkPresenter.userAuth
        )

        NetworkPresenter.sendCommand(
            handler,
            commandObservable,
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun cheerComment(
    handler: SubscriptionHandler?,
    postId: Long,
    commentId: Long,
    onSuccess: MNConsumer<CheerData>,
    onError: MNConsumer<CommandError>
    )
    {
        if (NetworkPresenter.checkNetworkAndUser(onError)) return

        // An empty Any() is passed as the request body for the cheer.
        val commandObservable = CommandExecutor.commandService.cheerComment(
            NetworkPresenter.currentNetworkId,
            postId,
            commentId,
            NetworkPresenter.userAuth,
            Any()
        )

        NetworkPresenter.sendCommand(
            handler,
            commandObservable,
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun cheerPost(
    handler: SubscriptionHandler?,
    postId: Long,
    onSuccess: MNConsumer<CheerData>,
    onError: MNConsumer<CommandError>
    )
    {
        if (NetworkPresenter.checkNetworkAndUser(onError)) return

        val commandObservable = CommandExecutor.commandService.cheerPost(
            NetworkPresenter.currentNetworkId,
            postId,
            NetworkPresenter.userAuth,
            Any()
        )

        // Unlike cheerComment, this call uses BUBBLE_AND_HANDLE as its server error policy instead
        // of the default.
        NetworkPresenter.sendCommand(
            handler,
            commandObservable,
            onSuccess,
            onError,
            ServerErrorPolicy.BUBBLE_AND_HANDLE
        )
    }

    @JvmStatic
    fun createLiveSpace(
    handler: SubscriptionHandler?,
    parentSpaceId: Long,
    body: LiveSpaceBody,
    onSuccess: MNConsumer<CreateLiveSpaceData>,
    onError: MNConsumer<CommandError>
    )
    {
        if (NetworkPresenter.checkNetworkAndUser(onError)) return

        val commandObservable = CommandExecutor.commandService.createLiveSpace(
            NetworkPresenter.userAuth,
            NetworkPresenter.currentNetworkId,
            parentSpaceId,
            body
        )

        // Creating a live space uses BUBBLE_PAYMENT as its server error policy.
        NetworkPresenter.sendCommand(
            handler,
            commandObservable,
            onSuccess,
            onError,
            ServerErrorPolicy.BUBBLE_PAYMENT
        )

    }

    @JvmStatic
    fun createNetwork(
    handler: SubscriptionHandler?,
    user: UserBody,
    onSuccess: MNConsumer<CommunityCreationData?>,
    onError: MNConsumer<CommandError>
    )
    {
        // No network or user check is made here, and the request is authorised with the app token
        // instead of the user's auth.
        val commandObservable = CommandExecutor.commandService.createNetwork(
            NetworkPresenter.getAppAuthToken(),
            user
        )

        NetworkPresenter.sendCommand(
            handler,
            commandObservable,
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun createTokenAndGetConfiguration(
    handler: SubscriptionHandler?,
    onSuccess: MNConsumer<AppConfigData?>,
    onError: MNConsumer<CommandError?>
    )
    {
        val info = UserInfoBody()
        // The configuration call runs only after the application token is created, and it reads
        // its auth after that step. This order makes it use the freshly stored app auth.
        val command = CommandExecutor.commandService.createApplicationToken(
            AuthUtil.getInitialAuth(),
            info
        )
            .flatMap {
                CommandExecutor.commandService.getConfiguration(
                    AuthUtil.getAppAuth()
                )
            }
        // The whole token-and-configuration chain is retried on a 401 response, so a new token is
        // made before configuration is fetched again.
        Command<AppConfigData?>(ServerErrorPolicy.BUBBLE_ALL).sendWithRetry(
            handler,
            command,
            onSuccess,
            onError,
            command,
            401
        )
    }

    @JvmStatic
    fun createWallet(
    handler: SubscriptionHandler?,
    createWalletBody: CreateWalletBody,
    onSuccess: MNConsumer<Wallet>,
    onError: MNConsumer<CommandError>
    )
    {
        if (NetworkPresenter.checkNetworkAndUser(onError)) return

        val commandObservable = CommandExecutor.commandService.createWallet(
            NetworkPresenter.currentNetworkId,
            createWalletBody,
            NetworkPresenter.userAuth
        )

        NetworkPresenter.sendCommand(
            handler,
            commandObservable,
            onSuccess,
            onError
        )
    }

    @JvmStatic
    val currentNetworkId: Long
        get() = Network.current().id

    @JvmStatic
    fun deleteAccount(
    handler: SubscriptionHandler?,
    networkId: Long,
    onSuccess: MNAction,
    onError: MNConsumer<CommandError>
    )
    {
        // This call skips the current-network check and uses the networkId passed in, so it can
        // target a network other than the current one.
        val commandObservable = CommandExecutor.commandService.deleteUser(
            networkId,
            NetworkPresenter.userAuth
        )

        NetworkPresenter.sendCommand(
            handler,
            commandObservable,
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun deleteComment(
    handler: SubscriptionHandler?,
    postId: Long,
    commentId: Long,
    onSuccess: MNAction,
    onError: MNConsumer<CommandError>
    )
    {
        if (NetworkPresenter.checkNetworkAndUser(onError)) return

        val commandObservable = CommandExecutor.commandService.deleteComment(
            NetworkPresenter.currentNetworkId,
            postId,
            commentId,
            NetworkPresenter.userAuth
        )

        NetworkPresenter.sendCommand(
            handler,
            commandObservable,
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    // Blanks both image fields in the map, telling the server to remove the main image.
    fun resetImageFields(data: HashMap<String?, Any?>)
    {
        data["main_image_id"] = String.empty()
        data["main_image_aspect_ratio"] = String.empty()
    }

    @JvmStatic
    fun answerPoll(
    handler: SubscriptionHandler?,
    postId: Long,
    choice: ChoiceBodyData,
    onSuccess: MNConsumer<AnswerData>,
    onError: MNConsumer<CommandError>,
    includeAttemptData: Boolean = false
    )
    {
        if (NetworkPresenter.checkNetworkAndUser(onError)) return

        // saw_poll_results is always sent as true.
        val answerMap = mapOf(
            "choice_id" to choice.id,
            "saw_poll_results" to true,
            "value" to choice.value,
            "include_quiz_attempt" to includeAttemptData
        )
        val commandObservable = CommandExecutor.commandService.answerPoll(
            NetworkPresenter.currentNetworkId,
            postId,
            NetworkPresenter.userAuth,
            answerMap
        )
        NetworkPresenter.sendCommand(
            handler,
            commandObservable,
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun archiveConversation(
    handler: SubscriptionHandler?,
    conversationId: Long,
    onSuccess: MNAction,
    onError: MNConsumer<CommandError>
    )
    {
        if (NetworkPresenter.checkNetworkAndUser(onError)) return

        // currentNetworkId reads Network.current() each time it is used, so the value is captured
        // once here.
        val communityId = NetworkPresenter.currentNetworkId
        val commandObservable = CommandExecutor.commandService.archiveConversation(
            communityId,
            conversationId,
            NetworkPresenter.userAuth
        )
        NetworkPresenter.sendCommand(
            handler,
            commandObservable,
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    // Builds the request map for creating or editing a post from a draft. Keys that are absent are
    // not sent, and keys set to empty strings clear that field.
    fun buildPostBody(postDraft: DraftPost): HashMap<String?, Any?>
    {
        val data = HashMap<String?, Any?>()

        val content = postDraft.finalizeContent()
        if (StringUtils.isNotBlank(content))
        {
            data["text"] = content
        }

        // Each attachment flag counts an existing item only while deleteExistingAttachment is
        // false, so one delete flag hides every existing image, file and link at once.
        val hasUploadedImage = postDraft.hasUploadedImageAsset || (postDraft.hasExistingImage && !postDraft.deleteExistingAttachment)
        val hasUploadedFile = postDraft.hasUploadedFileAsset || (postDraft.hasExistingFile && !postDraft.deleteExistingAttachment)
        val hasUploadedLink = postDraft.hasResolvedLink || (postDraft.hasExistingLink && !postDraft.deleteExistingAttachment)
        // At most one of justImage, justFile and justLink can be true. If two kinds are present
        // together, none holds and the attachment branch below writes no attachment fields.
        val justImage = hasUploadedImage && !hasUploadedFile && !hasUploadedLink
        val justFile = !hasUploadedImage && hasUploadedFile && !hasUploadedLink
        val justLink = !hasUploadedImage && !hasUploadedFile && hasUploadedLink
        data["type"] = postDraft.postType
        // Introduction posts only send their type
        if ("introduction" != postDraft.postType)
        {
            // Video is handled apart from the image, file and link checks, so a video id can be
            // sent alongside one of them.
            if (postDraft.hasUploadedVideoAsset || postDraft.hasExistingVideo)
            {
                // A kept existing video wins over an uploaded one. An empty id is sent only when
                // the existing video is deleted and nothing was uploaded.
                if (postDraft.hasExistingVideo && !postDraft.deleteExistingAttachment)
                {
                    data["main_video_external_asset_id"] = postDraft.existingVideo.id
                }
                else if (postDraft.hasUploadedVideoAsset)
                {
                    data["main_video_external_asset_id"] = postDraft.attachedVideoAsset.id
                }
                else if (postDraft.deleteExistingAttachment)
                {
                    data["main_video_external_asset_id"] = String.empty()
                }

                // The captions flag is sent only for quick posts, and only when the attachment is
                // not being deleted.
                if (!postDraft.deleteExistingAttachment)
                {
                    (postDraft as? DraftQuickPost)?.let { data["main_video_captions_enabled"] = it.isCaptionsEnabled }
                }
            }

            // Deleting with nothing new to replace it sends empty strings for image, file and
            // link. An empty value clears the field, while leaving a key out of the map keeps its
            // current value.
            if (postDraft.deleteExistingAttachment && !postDraft.hasNewAttachment)
            {
                NetworkPresenter.resetImageFields(data)
                data["file_id"] = String.empty()
                data["embedded_link_id"] = String.empty()
            }
            else if (postDraft.hasNewAttachment || (postDraft.hasExistingAttachment && !postDraft.deleteExistingAttachment))
            {
                // Each single-kind branch blanks the ids of the other two kinds, so the post never
                // ends up holding an old attachment next to the new one.
                if (justImage)
                {
                    data["file_id"] = String.empty()
                    data["embedded_link_id"] = String.empty()
                    // A newly attached asset wins over the existing one. The existing image id is
                    // used only when newAsset() is empty.
                    data["main_image_id"] = if (postDraft.newAsset()
                            .isNotEmpty()
                    ) postDraft.newAsset().id else postDraft.existingImage.id
                    // An aspect ratio is sent only for a cropped quick post. Any other post sends
                    // an empty ratio.
                    data["main_image_aspect_ratio"] = if (postDraft is DraftQuickPost && postDraft.hasCroppedImage) postDraft.imageAspectRatio else String.empty()
                }
                else if (justFile)
                {
                    NetworkPresenter.resetImageFields(data)
                    data["embedded_link_id"] = String.empty()
                    data["file_id"] = if (postDraft.newAsset()
                            .isNotEmpty()
                    ) postDraft.newAsset().id else postDraft.existingFile.id
                }
                else if (justLink)
                {
                    NetworkPresenter.resetImageFields(data)
                    data["file_id"] = String.empty()
                    // A resolved new link wins over a kept existing link. If neither applies, the
                    // link id is blanked.
                    data["embedded_link_id"] = if (postDraft.hasResolvedLink) postDraft.newLink
                        .id else if (postDraft.hasExistingLink && !postDraft.deleteExistingAttachment) postDraft.existingLink
                        .id else String.empty()
                }
            }

            if (!postDraft.tagsList.isEmpty())
            {
                val tags: ArrayList<Any?> = ArrayList<Any?>()
                for (item in postDraft.tagsList)
                {
                    // Client-side-only tags and tags of type "Poll" are never sent. If every tag
                    // is filtered out, an empty "tags" list is still sent because the draft's list
                    // was not empty.
                    if (!item.isClientSideOnly && item.type != "Poll")
                    {
                        tags.add(item.tagData)
                    }
                }
                data["tags"] = tags
            }

            data["notify_all_members"] = postDraft.notifyAllMembers
        }

        // Poll fields are added after the general fields, so "text" here overwrites any content
        // written earlier. The poll's content moves into "title" instead.
        if (postDraft is DraftPoll)
        {
            // A poll whose pollType is an empty string gets no poll fields and is sent like a
            // plain post of its type.
            if ("" != postDraft.pollType)
            {
                data["kind"] = postDraft.postType
                data["poll_treatment"] = PollType.getPollTreatment(postDraft.pollType)
                data["answer_type"] = PollType.getAnswerType(postDraft.pollType)

                //Build list of choices
                val choiceBodyDataList: MutableList<ChoiceBodyData?> = ArrayList<ChoiceBodyData?>()
                // Only the choice text is copied into each ChoiceBodyData, and the list keeps the
                // draft's order. The loop variable shadows the outer map only inside the loop, so
                // "choices" below goes to the request map.
                for (data in postDraft.choicesList)
                {
                    val answerData = ChoiceBodyData()
                    answerData.text = data.text
                    choiceBodyDataList.add(answerData)
                }
                data["choices"] = choiceBodyDataList
                data["public_answers"] = postDraft.areAnswersPublic
                data["title"] = postDraft.content
                data["text"] = ""
            }
        }
        return data
    }
}
