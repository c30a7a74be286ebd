package com.syrino.android.app.network

import android.annotation.SuppressLint

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.data.constants.ServerErrorPolicy
import com.syrino.android.data.json.AppConfigData
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.CourseProgressData
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.EventExportData
import com.syrino.android.data.json.EventPassData
import com.syrino.android.data.json.LinkData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.features.customfields.constants.CustomFieldVisiblityType
import com.syrino.android.features.customfields.json.CustomFieldData
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.query.MemberFeedQuery
import com.syrino.android.features.feed.query.PinnedFeedQuery
import com.syrino.android.features.feed.query.SavedPostQuery
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.midetec.data.SolmeBexData
import com.syrino.android.features.midetec.data.NavigationMenuData
import com.syrino.android.presenters.utils.SubscriptionHandler

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

import kotlin.jvm.JvmStatic

import timber.log.Timber

@SuppressLint("WrongConstant")
object NetworkPresenter {

    @JvmStatic
    fun getChildrenComments(handler: SubscriptionHandler?,
                            postId: Long,
                            commentId: Long?,
                            parentCommentId: Long?,
                            maxCommentId: Long?,
                            minCommentId: Long?,
                            onSuccess: MNConsumer<ListData<CommentData>>,
                            onError: MNConsumer<CommandError>) {
        // When checkNetworkAndUser returns true, it has already reported the problem through
        // onError. The method then returns without building a request, so onSuccess is never
        // called. The same pattern is used in every guarded method below.
        if (checkNetworkAndUser(onError)) return

        val observable = CommandExecutor.commandService.getChildrenComments(
            currentNetworkId, postId, userAuth2, commentId, parentCommentId, maxCommentId, minCommentId, AppConfig.replyPageSize
        )

        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getComments(handler: SubscriptionHandler?,
                    postId: Long,
                    commentId: Long?,
                    maxCommentId: Long?,
                    minCommentId: Long?,
                    onSuccess: MNConsumer<ListData<CommentData>>,
                    onError: MNConsumer<CommandError>) {
        if (checkNetworkAndUser(onError)) return

        val observable = CommandExecutor.commandService.getComments(
            currentNetworkId, postId, userAuth2, commentId, maxCommentId, minCommentId,AppConfig.commentPageSize
        )

        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getCommunities(handler: SubscriptionHandler?,
                       term: String,
                       page: Int,
                       perPage: Int,
                       onSuccess: MNConsumer<ListData<NetworkData>>,
                       onError: MNConsumer<CommandError>) {
        // This call has no checkNetworkAndUser guard and uses the app token. It can run before any
        // network is selected or any user is signed in.
        val observable = CommandExecutor.commandService.getCommunities(
            appAuthToken, term, page, perPage
        )

        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getConfiguration(handler: SubscriptionHandler?,
                         authorization: String,
                         onSuccess: MNConsumer<AppConfigData>,
                         onError: MNConsumer<CommandError>) {
        val observable = CommandExecutor.commandService.getConfiguration(authorization)

        // BUBBLE_ALL is passed here while every other call uses the default policy of sendCommand.
        // This call also skips the network and user check, because it runs with only the
        // authorization string that the caller supplies.
        sendCommand(
            handler,
            observable,
            onSuccess,
            onError,
            ServerErrorPolicy.BUBBLE_ALL
        )
    }

    @JvmStatic
    fun getConversation(handler: SubscriptionHandler?,
                        conversationId: Long,
                        onSuccess: MNConsumer<ConversationData>,
                        onError: MNConsumer<CommandError>) {
        if (checkNetworkAndUser(onError)) return

        val observable = CommandExecutor.commandService.getConversation(
            currentNetworkId, conversationId, userAuth2
        )

        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getConversations(handler: SubscriptionHandler?,
                         page: Int,
                         pageSize: Int,
                         term: String,
                         filters: Array<String>,
                         onSuccess: MNConsumer<ListData<ConversationData>>,
                         onError: MNConsumer<CommandError>) {
        if (checkNetworkAndUser(onError)) return

        // The user token here is read through AuthUtil.getUserAuth() rather than userAuth2. The
        // final argument is always sent as null.
        val observable = CommandExecutor.commandService.getConversations(
            currentNetworkId,
            AuthUtil.getUserAuth(),
            page,
            pageSize,
            if (term.isBlank()) null else term,
            filters,
            null
        )

        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getCourseContent(handler: SubscriptionHandler?,
                         networkId: Long,
                         spaceId: Long,
                         onSuccess: MNConsumer<ListData<CourseContentTinyData>>,
                         onError: MNConsumer<CommandError>) {
        // This call uses the network id passed in and the app token, not currentNetworkId and
        // userAuth2. It also does not require a signed-in user.
        val observable = CommandExecutor.commandService.getCourseContent(
            networkId, spaceId, appAuthToken
        )

        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getCourseProgress(handler: SubscriptionHandler?,
                          courseId: Long,
                          onSuccess: MNConsumer<CourseProgressData>,
                          onError: MNConsumer<CommandError>) {
        if (checkNetworkAndUser(onError)) return

        val observable = CommandExecutor.commandService.getCourseProgressMap(
            currentNetworkId, courseId, userAuth2
        )

        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getCourseProgressAndContent(handler: SubscriptionHandler?,
                                    courseId: Long,
                                    onSuccess: MNBiConsumer<CourseProgressData, ListData<CourseContentTinyData>>,
                                    onError: MNConsumer<CommandError>) {
        if (checkNetworkAndUser(onError)) return

        val commandService = CommandExecutor.commandService

        val courseProgress = commandService.getCourseProgressMap(currentNetworkId, courseId, userAuth2)
        // The course id is passed in the space id slot of getCourseContent. Unlike
        // getCourseContent above, this call uses the current network and the user token rather
        // than the app token.
        val courseContent = commandService.getCourseContent(currentNetworkId, courseId, userAuth2)

        // Pairs both responses so they can be delivered together
        val combine: (CourseProgressData, ListData<CourseContentTinyData>) -> Pair<CourseProgressData, ListData<CourseContentTinyData>> = ::Pair
        // Observable.zip emits only once both requests have produced a value, so the caller never
        // sees progress without content. If either source fails, the zipped stream fails and
        // onError receives that single error. No partial result is delivered.
        val observable = Observable.zip(courseProgress, courseContent, BiFunction(combine))

        sendCommand(
            handler,
            observable,
            MNConsumer<Pair<CourseProgressData, ListData<CourseContentTinyData>>> { (progress, content) ->
                onSuccess.accept(progress, content)
            },
            onError
        )
    }

    @JvmStatic
    fun getCustomFieldSegments(handler: SubscriptionHandler?,
                               userId: Long,
                               customFieldId: Long,
                               page: Int,
                               perPage: Int,
                               onSuccess: MNConsumer<ListData<SegmentData>>,
                               onError: MNConsumer<CommandError>) {
        if (checkNetworkAndUser(onError)) return

        val observable = CommandExecutor.commandService.getCustomFieldSegments(
            userAuth2, currentNetworkId, userId, customFieldId, page, perPage
        )

        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getCustomFields(handler: SubscriptionHandler?,
                        userId: Long,
                        includeBadges: Boolean,
                        customFieldVisibility: CustomFieldVisiblityType,
                        includeOnlyWithResponses: Boolean,
                        page: Int,
                        perPage: Int,
                        perGroup: Int,
                        fetchAllSegments: Boolean,
                        onSuccess: MNConsumer<ListData<CustomFieldData>>,
                        onError: MNConsumer<CommandError>) {
        if (checkNetworkAndUser(onError)) return

        // Builds one comma-separated filter string from the flags. For example, includeBadges =
        // false with BOTH and includeOnlyWithResponses = true gives
        // "host_creatable,public,private,with_responses". With includeBadges = true, PUBLIC and no
        // responses flag, it gives just "public".
        val filters = mutableListOf<String>().also {
            // The "host_creatable" filter is only added when badges are excluded. Including badges
            // therefore means sending no filter for them at all.
            if (!includeBadges) it.add("host_creatable")

            // The when covers every CustomFieldVisiblityType value. Adding a new value to that
            // type will stop this from compiling until it is handled here.
            when (customFieldVisibility) {
                CustomFieldVisiblityType.PUBLIC -> it.add("public")
                CustomFieldVisiblityType.PRIVATE -> it.add("private")
                CustomFieldVisiblityType.BOTH -> {
                    it.add("public")
                    it.add("private")
                }
            }

            if (includeOnlyWithResponses) it.add("with_responses")
        }.joinToString(",")

        // segmentsPerGroup goes out as a string so that it can carry either a number or "all".
        // When fetchAllSegments is true, perGroup is ignored.
        val observable = CommandExecutor.commandService.getCustomFields(
            userAuth2,
            currentNetworkId,
            userId,
            filters,
            page,
            perPage,
            segmentsPerGroup = if (fetchAllSegments) "all" else perGroup.toString()
        )

        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getCustomerData(handler: SubscriptionHandler?,
                        onSuccess: MNConsumer<CustomerData>,
                        onError: MNConsumer<CommandError>) {
        if (checkNetworkAndUser(onError)) return

        val observable = CommandExecutor.commandService.getCustomerData(currentNetworkId, userAuth2)

        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getDeepLink(handler: SubscriptionHandler?,
                    url: String?,
                    onSuccess: MNConsumer<LinkData>,
                    onError: MNConsumer<CommandError>) {
        // The url is nullable and is handed to the service unchanged. Like getCommunities, this
        // call uses the app token and has no user check.
        val observable = CommandExecutor.commandService.getDeepLink(appAuthToken, url)

        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getEventExportData(handler: SubscriptionHandler?,
                           postId: Long,
                           onSuccess: MNConsumer<EventExportData>,
                           onError: MNConsumer<CommandError>) {
        if (checkNetworkAndUser(onError)) return

        val observable = CommandExecutor.commandService.getEventExportData(
            currentNetworkId, postId, userAuth2
        )

        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getEventInstance(handler: SubscriptionHandler?,
                         eventId: Long,
                         instanceIndex: String?,
                         onSuccess: MNConsumer<EventData>,
                         onError: MNConsumer<CommandError>) {
        if (checkNetworkAndUser(onError)) return

        // Expand is always requested for a single event instance.
        val expand = true

        val observable = CommandExecutor.commandService.getEventInstance(
            currentNetworkId, eventId, instanceIndex, expand, userAuth2
        )

        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getEventMembersByRSVP(handler: SubscriptionHandler?,
                              eventId: Long,
                              rsvpStatus: RsvpResponse,
                              page: Int,
                              perPage: Int,
                              instanceIndex: String?,
                              onSuccess: MNConsumer<List<MemberData>>,
                              onError: MNConsumer<CommandError>) {
        if (checkNetworkAndUser(onError)) return

        // Only the value of the RSVP status is sent, not the enum itself.
        val observable = CommandExecutor.commandService.getEventMembersByRSVP(
            currentNetworkId, eventId, rsvpStatus.value, page, perPage, instanceIndex, userAuth2
        )

        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getEventPassData(handler: SubscriptionHandler?,
                         eventId: Long,
                         instanceIndex: String?,
                         onSuccess: MNConsumer<EventPassData>,
                         onError: MNConsumer<CommandError>) {
        if (checkNetworkAndUser(onError)) return

        val observable = CommandExecutor.commandService.getEventPassData(
            currentNetworkId, eventId, instanceIndex, userAuth2
        )

        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getFeed(handler: SubscriptionHandler?,
                query: FeedQuery,
                onSuccess: MNConsumer<List<FeedCard>>,
                onError: MNConsumer<CommandError>) {
        if (checkNetworkAndUser(onError)) return

        // Every feed source is requested with expand set to true.
        val expand = true
        // The feed endpoint is chosen by the runtime type of the query. A new FeedQuery subtype
        // needs its own branch here, otherwise it falls through to the generic error.
        val observable = when (query) {
            is SpaceFeedQuery -> CommandExecutor.commandService.getSpaceFeed(
                userAuth2,
                currentNetworkId,
                query.spaceId,
                query.paginatorQueryMap,
                query.filterTagIds,
                query.filterQueryValues,
                query.filterQuerySort,
                query.includeIntroductionPosts,
                expand
            )
            is MemberFeedQuery -> CommandExecutor.commandService.getMemberFeed(
                userAuth2, currentNetworkId, query.memberId, expand, query.paginatorQueryMap
            )
            is PinnedFeedQuery -> CommandExecutor.commandService.getPinnedFeed(
                userAuth2,
                currentNetworkId,
                query.spaceId,
                query.pinType,
                expand,
                query.paginatorQueryMap
            )
            is SavedPostQuery -> CommandExecutor.commandService.getSavedPosts(
                userAuth2, currentNetworkId, expand, query.paginatorQueryMap
            )
            else -> {
                // This branch returns from getFeed before any request is built. The caller is told
                // through onError rather than by an exception, so an unsupported query never
                // reaches sendCommand.
                Timber.w("Get Feed call used an unsupported feed source type")
                onError.accept(CommandError.genericError())
                return
            }
        }

        // Hands only the feed cards of the page to the caller
        sendCommand(
            handler,
            observable,
            MNConsumer<ListData<FeedCard>> { listData -> onSuccess.accept(listData.data) },
            onError
        )
    }

    @JvmStatic
    fun getSolmeBex(handler: SubscriptionHandler?,
                     spaceId: Long,
                     referralToken: String?,
                     inviteToken: String?,
                     onSuccess: MNConsumer<SolmeBexData>,
                     onError: MNConsumer<CommandError>) {
        if (checkNetworkAndUser(onError)) return

        val observable = CommandExecutor.commandService.getSolmeBex(
            currentNetworkId,
            spaceId,
            userAuth2,
            referralToken,
            inviteToken
        )

        sendCommand(
            handler,
            observable,
            MNConsumer<SolmeBexData> { solmeBexData ->
                if (solmeBexData.space != null) {
                    onSuccess.accept(solmeBexData)
                } else {
                    onError.accept(CommandError.genericError())
                }
            },
            onError
        )
    }

    @JvmStatic
    fun getSolmeBexCollectionSpaces(handler: SubscriptionHandler?,
                                     spaceCollectionId: Long,
                                     page: Int,
                                     perPage: Int,
                                     supportedInternalPlanGates: Array<String>,
                                     onSuccess: MNConsumer<ListData<SearchResultData>>,
                                     onError: MNConsumer<CommandError>) {
        if (checkNetworkAndUser(onError)) return

        val observable = CommandExecutor.commandService.getSolmeBexCollectionSpaces(
            userAuth2,
            currentNetworkId,
            spaceCollectionId,
            page,
            perPage,
            supportedInternalPlanGates
        )

        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getSolmeBexNavigation(handler: SubscriptionHandler?,
                               onSuccess: MNConsumer<NavigationMenuData>,
                               onError: MNConsumer<CommandError>) {
        if (checkNetworkAndUser(onError)) return

        val observable = CommandExecutor.commandService.getSolmeBexNavigation(
            currentNetworkId, userAuth2
        )

        sendCommand(handler, observable, onSuccess, onError)
    }
}
