package com.syrino.android.app.network

import android.annotation.SuppressLint
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.data.constants.ServerErrorPolicy
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.data.json.RestrictedAccessVideoData
import com.syrino.android.data.json.TagData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.VideoProgressData
import com.syrino.android.data.json.body.TaxBody
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.data.json.finance.TaxData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.data.models.User
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.presenters.utils.SubscriptionHandler

@SuppressLint("WrongConstant")
object NetworkPresenter
{
    @JvmStatic
    fun getReferredMembers(
        handler: SubscriptionHandler?,
        userId: Long = User.current().id,
        spaceId: Long = currentNetworkId,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>,
    )
    {
        // Returns early when the check fails; onError is passed in so the caller is told why no
        // request was sent.
        if (checkNetworkAndUser(onError)) return
        val observable = CommandExecutor.commandService.getReferredMembers(currentNetworkId, spaceId, userId, userAuth, page, perPage)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getSegment(
        handler: SubscriptionHandler?,
        segmentId: Long,
        onSuccess: MNConsumer<SegmentData>,
        onError: MNConsumer<CommandError>,
    )
    {
        if (checkNetworkAndUser(onError)) return
        val observable = CommandExecutor.commandService.getSegment(currentNetworkId, segmentId, userAuth)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getSimilarMembers(
        handler: SubscriptionHandler? = null,
        userId: Long = User.current().id,
        spaceId: Long = currentNetworkId,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>,
    )
    {
        if (checkNetworkAndUser(onError)) return
        val observable = CommandExecutor.commandService.getSimilarMembers(userAuth, currentNetworkId, spaceId, userId, page, perPage)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getSingleComment(
        handler: SubscriptionHandler?,
        postId: Long,
        commentId: Long,
        onSuccess: MNConsumer<CommentData>,
        onError: MNConsumer<CommandError>,
    )
    {
        if (checkNetworkAndUser(onError)) return
        val observable = CommandExecutor.commandService.getSingleComment(currentNetworkId, postId, commentId, userAuth)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getSpace(
        handler: SubscriptionHandler?,
        spaceId: Long,
        inviteToken: String?,
        referralToken: String?,
        onSuccess: MNConsumer<Space>,
        onError: MNConsumer<CommandError>,
    )
    {
        if (checkNetworkAndUser(onError)) return
        val observable = CommandExecutor.commandService.getSpace(currentNetworkId, spaceId, userAuth, referralToken, inviteToken)
        // The success callback is wrapped in a new consumer that forwards the space unchanged to
        // onSuccess.
        sendCommand(handler, observable, MNConsumer<Space> { space -> onSuccess.accept(space) }, onError)
    }

    @JvmStatic
    fun getSpaceAllMembers(
        handler: SubscriptionHandler?,
        spaceId: Long,
        page: Int,
        perPage: Int,
        queryOptions: MemberQueryOptions?,
        term: String?,
        excludeUserIds: List<Long>?,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>,
    )
    {
        // Unlike the other calls here there is no network or user check: the network id comes from
        // Network.intermediate(true) and auth from getActiveAuthWithFallback, so this request is
        // still built when the checks used elsewhere would stop it.
        val observable = CommandExecutor.commandService.getSpaceAllMembers(
            Network.intermediate(true).id,
            spaceId,
            AuthUtil.getActiveAuthWithFallback(),
            page,
            perPage,
            queryOptions?.filterQueryValue,
            term.takeIf { !term.isNullOrEmpty() },
            excludeUserIds
        )
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getSpaceEventInstances(
        handler: SubscriptionHandler?,
        spaceId: Long,
        listType: String,
        lastInstanceIndex: String?,
        perPage: Int,
        onSuccess: MNConsumer<ListData<EventInstanceData>>,
        onError: MNConsumer<CommandError>,
    )
    {
        if (checkNetworkAndUser(onError)) return
        // For the "past" list the cursor is sent as the before cursor and the after cursor is
        // null; every other list type pages forward with it as the after cursor and a null before
        // cursor. Only one of the two is ever non-null.
        val afterCursor = lastInstanceIndex.takeUnless { "past" == listType }
        val beforeCursor = lastInstanceIndex.takeIf { "past" == listType }
        val observable = CommandExecutor.commandService.getSpaceEventInstances(currentNetworkId, spaceId, listType, userAuth, afterCursor, beforeCursor, perPage, null)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getSpaceMembersBySegment(
        handler: SubscriptionHandler?,
        segmentId: Long,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>,
    )
    {
        if (checkNetworkAndUser(onError)) return
        val observable = CommandExecutor.commandService.getSpaceMembersBySegment(currentNetworkId, segmentId, userAuth, page, perPage)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getSpaceMembersNearYou(
        handler: SubscriptionHandler?,
        spaceId: Long,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>,
    )
    {
        if (checkNetworkAndUser(onError)) return
        val observable = CommandExecutor.commandService.getSpaceMembersNearYou(currentNetworkId, spaceId, userAuth, page, perPage, null)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getSpaceNewMembers(
        handler: SubscriptionHandler?,
        spaceId: Long,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>,
    )
    {
        if (checkNetworkAndUser(onError)) return
        val observable = CommandExecutor.commandService.getSpaceNewMembers(currentNetworkId, spaceId, userAuth, page, perPage)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getSpacePresenceMembers(
        handler: SubscriptionHandler?,
        spaceId: Long,
        tagId: Long?,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>,
    )
    {
        if (checkNetworkAndUser(onError)) return
        // A tag id of -1 or below is sent as null, so no tag filter is applied; null passes
        // through as null and any id of 0 or above is sent unchanged.
        val observable = CommandExecutor.commandService.getSpacePresenceMembers(currentNetworkId, spaceId, userAuth, tagId.takeUnless { it != null && it <= -1L })
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getSpaceTopMembers(
        handler: SubscriptionHandler?,
        spaceId: Long,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>,
    )
    {
        if (checkNetworkAndUser(onError)) return
        val observable = CommandExecutor.commandService.getSpaceTopMembers(currentNetworkId, spaceId, userAuth, page, perPage)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getSpaceTopUpcomingEvent(
        handler: SubscriptionHandler?,
        spaceId: Long,
        onSuccess: MNConsumer<ListData<EventInstanceData>>,
        onError: MNConsumer<CommandError>,
    )
    {
        if (checkNetworkAndUser(onError)) return
        // Reuses the event instance endpoint with the "upcoming" list, no cursors and a page size
        // of 1, so the result holds at most the single nearest upcoming instance; the trailing
        // true is passed where getSpaceEventInstances passes null.
        val observable = CommandExecutor.commandService.getSpaceEventInstances(currentNetworkId, spaceId, "upcoming", userAuth, null, null, 1, true)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getSpacesNotificationSettings(
        handler: SubscriptionHandler?,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<NotificationSettingsData>>,
        onError: MNConsumer<CommandError>,
    )
    {
        // Only the network is checked here, not the user, while userAuth is still sent.
        if (checkNetwork(onError)) return
        val observable = CommandExecutor.commandService.getSpacesNotificationSettings(currentNetworkId, userAuth, page, perPage)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getSubscriptions(
        handler: SubscriptionHandler?,
        page: Int,
        onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>,
        onError: MNConsumer<CommandError>,
    )
    {
        if (checkNetworkAndUser(onError)) return
        val observable = CommandExecutor.commandService.getSubscriptions(currentNetworkId, userAuth, page)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getTags(
        handler: SubscriptionHandler?,
        excludedSpaceIds: LongArray? = null,
        postType: String? = null,
        canCreateContent: Boolean = false,
        term: String,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<TagData>>,
        onError: MNConsumer<CommandError>,
    )
    {
        if (checkNetworkAndUser(onError)) return
        // canCreateContent is sent only when true; false becomes null so the parameter is left off
        // rather than sent as false.
        val observable = CommandExecutor.commandService.getTags(userAuth, currentNetworkId, excludedSpaceIds, postType, term, canCreateContent.takeIf { it }, page, perPage)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getTaxInfo(
        handler: SubscriptionHandler?,
        bundleId: Long,
        planId: Long,
        zipCode: String,
        countryCode: String,
        taxId: String?,
        onSuccess: MNConsumer<TaxData>,
        onError: MNConsumer<CommandError>,
    )
    {
        if (checkNetworkAndUser(onError)) return
        // The zip code, country code and optional tax id travel in a request body built for
        // fetching, not as query values.
        val observable = CommandExecutor.commandService.getTaxInfo(currentNetworkId, bundleId, planId, TaxBody.createForFetch(zipCode, countryCode, taxId), userAuth)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getTokenGated(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>,
        onError: MNConsumer<CommandError>,
    )
    {
        if (checkNetworkAndUser(onError)) return
        val observable = CommandExecutor.commandService.getTokenGatedPurchases(userAuth, currentNetworkId)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getUpcomingCharges(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<SubscriptionData>>,
        onError: MNConsumer<CommandError>,
    )
    {
        if (checkNetworkAndUser(onError)) return
        val observable = CommandExecutor.commandService.getUpcomingCharges(currentNetworkId, userAuth)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getUser(
        handler: SubscriptionHandler?,
        networkId: Long,
        userToken: String,
        onSuccess: MNConsumer<UserData>,
        onError: MNConsumer<CommandError>,
    )
    {
        // Takes an explicit network id and raw token instead of the current network and userAuth,
        // so it works before a session is set up; the token is wrapped as a bearer value first.
        val observable = CommandExecutor.commandService.getUser(networkId, AuthUtil.formatBearer(userToken))
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getUserBubbleErrors(
        handler: SubscriptionHandler?,
        networkId: Long,
        userToken: String,
        onSuccess: MNConsumer<UserData>,
        onError: MNConsumer<CommandError>,
    )
    {
        val observable = CommandExecutor.commandService.getUser(networkId, AuthUtil.formatBearer(userToken))
        // Same request as getUser, but server errors are handled with the BUBBLE_SESSION policy
        // instead of the default one.
        sendCommand(handler, observable, onSuccess, onError, ServerErrorPolicy.BUBBLE_SESSION)
    }

    @JvmStatic
    fun getVideo(
        handler: SubscriptionHandler?,
        videoId: Long,
        onSuccess: MNConsumer<RestrictedAccessVideoData>,
        onError: MNConsumer<CommandError>,
    )
    {
        if (checkNetworkAndUser(onError)) return
        val observable = CommandExecutor.commandService.getVideo(currentNetworkId, videoId, userAuth)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getVideoProgresses(
        handler: SubscriptionHandler?,
        postId: Long,
        onSuccess: MNConsumer<ListData<VideoProgressData>>,
        onError: MNConsumer<CommandError>,
    )
    {
        if (checkNetworkAndUser(onError)) return
        val observable = CommandExecutor.commandService.getVideoProgresses(currentNetworkId, postId, userAuth)
        // Errors use the BUBBLE_ALL policy rather than the default one used by the other calls in
        // this object.
        sendCommand(handler, observable, onSuccess, onError, ServerErrorPolicy.BUBBLE_ALL)
    }
}
