package com.syrino.android.app.network

import android.annotation.SuppressLint
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.MobileAccessToken
import com.syrino.android.data.json.MorePostsData
import com.syrino.android.data.json.NotificationData
import com.syrino.android.data.json.NotifyAllData
import com.syrino.android.data.json.OnboardingData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.finance.PaymentsSummaryData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.models.MemberMention
import com.syrino.android.features.gamification.data.GiftTransactionData
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlin.jvm.JvmStatic

// NetworkPresenter holds the static helpers that queue network commands
// (members, messages, notifications, purchases and related lookups)
// and hand their results to the shared command sender.
@SuppressLint("WrongConstant")
@StabilityInferred(parameters = 1)
object NetworkPresenter {

    @JvmStatic
    fun getMembersForMention(
        handler: SubscriptionHandler?,
        page: Int,
        perPage: Int,
        term : String?,
        onSuccess: MNConsumer<List<MemberMention>>,
        onError: MNConsumer<CommandError>,
    ) {
        // When validateAuth returns true the method ends here, no request is made, and onSuccess
        // is never called. Every helper that uses appToken starts with this check.
        if (validateAuth(onError)) return

        // The term may be null, and it is passed to the service unchanged.
        val observable = CommandExecutor.commandService.getMembersForMention(networkId, appToken, page, perPage, term)
        // Unwrap the member list from the response before passing it on
        client(handler, observable, MNConsumer { onSuccess.accept(it.data) }, onError)
    }

    @JvmStatic
    fun getMembersNearMember(
        handler: SubscriptionHandler?,
        memberId: Long,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>,
    ) {
        if (validateAuth(onError)) return

        // The first two arguments are both networkId, so the network id is also sent in the
        // space-id slot. That makes this a members-near-you lookup within the network itself.
        // memberId goes last, after the paging values.
        val observable = CommandExecutor.commandService.getSpaceMembersNearYou(networkId, networkId, appToken, page, perPage, memberId)
        // The result reaches onSuccess as the full ListData and is not unwrapped.
        client(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getMessage(
        handler: SubscriptionHandler?,
        conversationId: Long,
        messageId: Long,
        threads: Boolean,
        onSuccess: MNConsumer<ChatMessageData>,
        onError: MNConsumer<CommandError>,
    ) {
        if (validateAuth(onError)) return

        val observable = CommandExecutor.commandService.getMessage(networkId, conversationId, messageId, threads, appToken)
        client(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getMessagesRelativeToId(
        handler: SubscriptionHandler?,
        conversationId: Long,
        messageId: Long?,
        replyToId: Long?,
        reconnected: Boolean,
        pageSize: Int,
        areThreadsEnabled: Boolean,
        onSuccess: MNConsumer<ListData<ChatMessageData>>,
        onError: MNConsumer<CommandError>,
    ) {
        if (validateAuth(onError)) return

        // In every getMessages call the id arguments come in the order max id, min id, anchor id,
        // reply-to id. This method fills only the anchor slot, so the page is read around
        // messageId. The later true is the same in every caller.
        val observable = CommandExecutor.commandService.getMessages(networkId,
            conversationId, appToken,
            null, null,
            messageId, replyToId,
            reconnected, true, areThreadsEnabled, pageSize)
        client(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getMissingMessages(
        handler: SubscriptionHandler?,
        conversationId: Long,
        minMessageId: Long?,
        replyToId: Long?,
        pageSize: Int,
        areThreadsEnabled: Boolean,
        onSuccess: MNConsumer<ListData<ChatMessageData>>,
        onError: MNConsumer<CommandError>,
    ) {
        if (validateAuth(onError)) return

        // Only the min-id slot is set here, the same as getNextMessages. The reconnected flag is
        // always true, though, so this fetch always looks like a catch-up after a reconnect.
        val observable = CommandExecutor.commandService.getMessages(networkId,
            conversationId, appToken,
            null, minMessageId, null,
            replyToId,
            true, true, areThreadsEnabled, pageSize)
        client(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getMobileUserAccessToken(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<MobileAccessToken>,
        onError: MNConsumer<CommandError>,
    ) {
        if (validateAuth(onError)) return

        val observable = CommandExecutor.commandService.getMobileUserAccessToken(networkId, appToken)
        client(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getMorePosts(
        handler: SubscriptionHandler?,
        postId: Long,
        onSuccess: MNConsumer<MorePostsData>,
        onError: MNConsumer<CommandError>,
    ) {
        if (validateAuth(onError)) return

        val observable = CommandExecutor.commandService.getMorePosts(networkId, postId, appToken)
        client(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getNearbyMember(
        handler: SubscriptionHandler?,
        memberId: Long,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>,
    ) {
        if (validateAuth(onError)) return

        // Unlike getMembersNearMember, this sends the network id once and puts memberId before
        // appToken.
        val observable = CommandExecutor.commandService.getNearbyMembers(networkId, memberId, appToken, page, perPage)
        client(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getNetwork(
        handler: SubscriptionHandler?,
        networkId: Long,
        useUserAuth: Boolean,
        onSuccess: MNConsumer<NetworkData>,
        onError: MNConsumer<CommandError>,
    ) {
        // This method has no validateAuth check, so it can run without a signed-in user. The
        // networkId parameter hides the object's own networkId, so the caller's id is used both
        // for the auth lookup and for the request.
        val auth = if (useUserAuth) {
            AuthUtil.getUserAuthWithFallback(networkId)
        }
        else {
            publicAuth()
        }

        // The !! throws a NullPointerException before any request is sent if the chosen auth is
        // null.
        val observable = CommandExecutor.commandService.getNetworkDetail(networkId, auth!!)
        client(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getNextEventInstance(
        handler: SubscriptionHandler?,
        eventId: Long,
        instanceIndex: String?,
        onSuccess: MNConsumer<EventInstanceData>,
        onError: MNConsumer<CommandError>,
    ) {
        if (validateAuth(onError)) return

        // instanceIndex may be null, and it is passed to the service unchanged. The
        // previous-instance lookup uses the same argument order.
        val observable = CommandExecutor.commandService.getNextEventInstance(networkId, eventId, instanceIndex, appToken)
        client(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getNextMessages(
        handler: SubscriptionHandler?,
        conversationId: Long,
        minMessageId: Long?,
        replyToId: Long?,
        reconnected: Boolean,
        pageSize: Int,
        areThreadsEnabled: Boolean,
        onSuccess: MNConsumer<ListData<ChatMessageData>>,
        onError: MNConsumer<CommandError>,
    ) {
        if (validateAuth(onError)) return

        // Only minMessageId is set, so this asks for messages after that id. Unlike
        // getMissingMessages, the caller chooses the reconnected flag.
        val observable = CommandExecutor.commandService.getMessages(networkId,
            conversationId, appToken,
            null, minMessageId, null,
            replyToId, reconnected, true, areThreadsEnabled, pageSize)
        client(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getNotificationMembers(
        handler: SubscriptionHandler?,
        notificationId: Long,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>,
    ) {
        if (validateAuth(onError)) return

        // This service call takes appToken first and then networkId. The order differs from most
        // calls here, so keep it as written.
        val observable = CommandExecutor.commandService.getNotificationMembers(appToken, networkId, notificationId)
        client(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getNotifications(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<NotificationData>>,
        onError: MNConsumer<CommandError>,
        page: Int,
        perPage: Int,
    ) {
        if (validateAuth(onError)) return

        // The service takes page and perPage last, the same as the method signature, where they
        // come after the callbacks.
        val observable = CommandExecutor.commandService.getNotifications(appToken, networkId, page, perPage)
        client(handler, observable, onSuccess, onError)
    }

    /**
     * This is the only helper here that both checks user auth and takes the network id from the
     * caller.
     */
    @JvmStatic
    fun getNotifyAllCount(
        handler: SubscriptionHandler?,
        networkId: Long,
        spaceId: Long,
        onSuccess: MNConsumer<NotifyAllData>,
        onError: MNConsumer<CommandError>,
    ) {
        // The networkId parameter hides the object's own networkId, so the count is taken for the
        // network the caller names, not the current one.
        if (validateAuth(onError)) return

        val observable = CommandExecutor.commandService.getNotifyAllCount(networkId, spaceId, appToken)
        client(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getOnboarding(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<OnboardingData>,
        onError: MNConsumer<CommandError>,
    ) {
        // The onboarding request always uses public auth and never checks the user's auth, so it
        // works before sign-in.
        val observable = CommandExecutor.commandService.getOnboarding(publicAuth())
        client(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getOtherPurchases(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>,
        onError: MNConsumer<CommandError>,
    ) {
        if (validateAuth(onError)) return

        val observable = CommandExecutor.commandService.getOtherPurchases(appToken, networkId)
        client(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getPastSubscriptions(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>,
        onError: MNConsumer<CommandError>,
    ) {
        if (validateAuth(onError)) return

        val observable = CommandExecutor.commandService.getPastSubscriptions(appToken, networkId)
        client(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getPaymentsSummary(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<PaymentsSummaryData>,
        onError: MNConsumer<CommandError>,
    ) {
        if (validateAuth(onError)) return

        val observable = CommandExecutor.commandService.getPaymentsSummary(appToken, networkId)
        client(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getPendingBundles(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>,
        onError: MNConsumer<CommandError>,
    ) {
        if (validateAuth(onError)) return

        val observable = CommandExecutor.commandService.getPendingBundles(appToken, networkId)
        client(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getPost(
        handler: SubscriptionHandler?,
        postId: Long,
        onSuccess: MNConsumer<PostData>,
        onError: MNConsumer<CommandError>,
    ) {
        // This method has no validateAuth check either, and it takes whatever auth is active, with
        // a fallback. The network id comes from Network.intermediate(true), not from the object's
        // networkId.
        val auth = AuthUtil.getActiveAuthWithFallback()

        // The third argument is always true for this request.
        val observable = CommandExecutor.commandService.getPost(Network.intermediate(true).id, postId, true, auth)
        client(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getPreviousEventInstance(
        handler: SubscriptionHandler?,
        eventId: Long,
        instanceIndex: String?,
        onSuccess: MNConsumer<EventInstanceData>,
        onError: MNConsumer<CommandError>,
    ) {
        if (validateAuth(onError)) return

        val observable = CommandExecutor.commandService.getPreviousEventInstance(networkId, eventId, instanceIndex, appToken)
        client(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getPreviousMessages(
        handler: SubscriptionHandler?,
        conversationId: Long,
        maxMessageId: Long?,
        replyToId: Long?,
        reconnected: Boolean,
        pageSize: Int,
        areThreadsEnabled: Boolean,
        onSuccess: MNConsumer<ListData<ChatMessageData>>,
        onError: MNConsumer<CommandError>,
    ) {
        if (validateAuth(onError)) return

        // Only maxMessageId is set, in the first slot, so this asks for messages before that id.
        // Swapping it with the min-id slot would reverse the page direction.
        val observable = CommandExecutor.commandService.getMessages(networkId,
            conversationId, appToken,
            maxMessageId, null,
            null, replyToId, reconnected, true, areThreadsEnabled, pageSize)
        client(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getPublicAnswerers(
        handler: SubscriptionHandler?,
        postId: Long,
        choiceId: Long,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<List<MemberData>>,
        onError: MNConsumer<CommandError>,
    ) {
        if (validateAuth(onError)) return

        // This is the same unwrap as the mention lookup: only the member list reaches onSuccess,
        // and the paging data in the response is dropped.
        val observable = CommandExecutor.commandService.getPublicAnswerers(appToken, networkId, postId, choiceId, page, perPage)
        // Unwrap the member list from the response before passing it on
        client(handler, observable, MNConsumer { onSuccess.accept(it.data) }, onError)
    }

    @JvmStatic
    fun getPurchasedBundle(
        handler: SubscriptionHandler?,
        bundleId: Long,
        onSuccess: MNConsumer<PurchasedBundleData>,
        onError: MNConsumer<CommandError>,
    ) {
        if (validateAuth(onError)) return

        // The bundle is looked up inside the current network with the user token.
        val observable = CommandExecutor.commandService.getPurchasedBundle(networkId, bundleId, appToken)
        client(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getPurchases(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>,
        onError: MNConsumer<CommandError>,
    ) {
        if (validateAuth(onError)) return

        val observable = CommandExecutor.commandService.getPurchases(networkId, appToken)
        client(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getReceivedGifts(
        handler: SubscriptionHandler?,
        userId: Long,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<GiftTransactionData>>,
        onError: MNConsumer<CommandError>,
    ) {
        if (validateAuth(onError)) return

        // The gifts are listed for the userId passed in, inside the current network.
        val observable = CommandExecutor.commandService.getGiftTransactions(appToken, networkId, userId, page, perPage)
        client(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getReferralLink(
        handler: SubscriptionHandler?,
        spaceId: Long,
        onSuccess: MNConsumer<ReferralLinkData>,
        onError: MNConsumer<CommandError>,
    ) {
        if (validateAuth(onError)) return

        // The referral link is looked up for the given space inside the current network.
        val observable = CommandExecutor.commandService.getReferralLink(networkId, spaceId, appToken)
        client(handler, observable, onSuccess, onError)
    }

}
