package com.syrino.android.app.network

import android.annotation.SuppressLint
import app.callbacks.handlers.MemberToggleConsumer
import android.graphics.Bitmap
import androidx.compose.runtime.internal.StabilityInferred
import app.callbacks.handlers.CommentActionConsumer
import app.callbacks.handlers.RunActionConsumer
import app.network.callbacks2.RequestCallbackDispatcher
import com.syrino.android.R
import com.syrino.android.app.analytics.json.body.EventLogBody
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.data.constants.BlacklistTypes
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.data.constants.PollType
import com.syrino.android.data.constants.ServerErrorPolicy
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.json.AnnouncementData
import com.syrino.android.data.json.AnswerData
import com.syrino.android.data.json.AppConfigData
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.CommunityCreationData
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.CourseProgressData
import com.syrino.android.data.json.DiscoveryGroupData
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.EventExportData
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.EventPassData
import com.syrino.android.data.json.InviteData
import com.syrino.android.data.json.KalturaGrantData
import com.syrino.android.data.json.KalturaStoreUploadData
import com.syrino.android.data.json.KalturaUploadData
import com.syrino.android.data.json.LinkData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.json.MaintenanceMessageData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.MobileAccessToken
import com.syrino.android.data.json.MorePostsData
import com.syrino.android.data.json.NameSuggestionData
import com.syrino.android.data.json.NotificationData
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.data.json.NotifyAllData
import com.syrino.android.data.json.OnboardingData
import com.syrino.android.data.json.PasswordStrengthData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.json.RestrictedAccessVideoData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.SpaceRequestData
import com.syrino.android.data.json.TagData
import com.syrino.android.data.json.TextEnhancementTypeData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.data.json.VideoProgressData
import com.syrino.android.data.json.body.AssetUploadBody
import com.syrino.android.data.json.body.BlacklistTypeBody
import com.syrino.android.data.json.body.ChatMessageBody
import com.syrino.android.data.json.body.CommentBody
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.data.json.body.EventMessageBody
import com.syrino.android.data.json.body.MemberBody
import com.syrino.android.data.json.body.RatePasswordBody
import com.syrino.android.data.json.body.ReportMemberBody
import com.syrino.android.data.json.body.RequestHashtagsBody
import com.syrino.android.data.json.body.SavedPostBody
import com.syrino.android.data.json.body.ServerLogBody
import com.syrino.android.data.json.body.TaxBody
import com.syrino.android.data.json.body.UserAccessTokenBody
import com.syrino.android.data.json.body.UserBody
import com.syrino.android.data.json.body.UserInfoBody
import com.syrino.android.data.json.body.VideoProgressBody
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.chat.ChatUnreadCountData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.data.json.finance.PaymentsSummaryData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.json.finance.RequestAccessQuestionData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.data.json.finance.TaxData
import com.syrino.android.data.json.gif.TenorGifData
import com.syrino.android.data.json.space.GeneratedSegmentData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.data.models.MemberMention
import com.syrino.android.data.models.User
import com.syrino.android.data.models.query.BundleQueryOptions
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.extensions.orNullIfBlank
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.json.request.AboutMeBody
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeData
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeQuestionsData
import com.syrino.android.features.ai.constants.AiSentiment
import com.syrino.android.features.ai.json.request.AiChatArrayBody
import com.syrino.android.features.ai.json.request.AiChatBooleanBody
import com.syrino.android.features.ai.json.request.AiChatTextBody
import com.syrino.android.features.ai.json.request.AiInteractionBody
import com.syrino.android.features.ai.json.response.AiChatArrayData
import com.syrino.android.features.ai.json.response.AiChatBooleanData
import com.syrino.android.features.ai.json.response.AiChatTextData
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.customfields.constants.CustomFieldVisiblityType
import com.syrino.android.features.customfields.json.CustomFieldData
import com.syrino.android.features.debug.DebugHelper
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.query.MemberFeedQuery
import com.syrino.android.features.feed.query.PinnedFeedQuery
import com.syrino.android.features.feed.query.SavedPostQuery
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.gamification.data.GamificationSummaryData
import com.syrino.android.features.gamification.data.GiftDefinitionData
import com.syrino.android.features.gamification.data.GiftTransactionData
import com.syrino.android.features.gamification.data.request.SendGiftBody
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.features.indicators.data.IndicatorData
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.data.CreateLiveSpaceData
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.features.live.data.LiveSpaceData
import com.syrino.android.features.live.data.LiveSpaceUsageData
import com.syrino.android.features.live.data.body.LiveSpaceBody
import com.syrino.android.features.live.logging.body.LivestreamLogBody
import com.syrino.android.features.midetec.data.NavigationMenuData
import com.syrino.android.features.midetec.data.SolmeBexData
import com.syrino.android.features.midetec.data.SolmeBexMicroWithRoleData
import com.syrino.android.features.migration.json.response.EmailValidationData
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.features.onboarding.external.models.rest.request.ExternalCreateMembershipStatusBody
import com.syrino.android.features.onboarding.external.models.rest.response.ExternalMembershipStatusData
import com.syrino.android.features.onboarding.internal.models.rest.request.InternalCreateMembershipStatusBody
import com.syrino.android.features.onboarding.internal.models.rest.response.InternalMembershipStatusData
import com.syrino.android.features.onboarding.models.rest.request.RequestAccessBody
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessAnswerListData
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessStatusData
import com.syrino.android.features.quiz.data.QuizAttemptData
import com.syrino.android.features.quiz.data.QuizAttemptThinData
import com.syrino.android.features.search.constants.SearchSortOrderType
import com.syrino.android.features.search.constants.SearchSortType
import com.syrino.android.features.search.data.HighlightedHashtagData
import com.syrino.android.features.talrinor.models.json.body.TalriNorItemBody
import com.syrino.android.features.talrinor.models.json.data.TalriNorData
import com.syrino.android.features.talrinor.models.json.data.TalriNorItemUpdateData
import com.syrino.android.features.textenhancement.json.request.TextEnhancementRequestBody
import com.syrino.android.features.textenhancement.json.response.TextEnhancementResponseData
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.models.json.body.CreateWalletBody
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import kotlin.jvm.JvmStatic
import okhttp3.MultipartBody
import org.apache.commons.lang3.StringUtils
import timber.log.Timber

/**
 * The whole object suppresses the WrongConstant lint check.
 *
 * All calls run through sendCommand. On success, each MNAction
 * callback ignores the response payload.
 *
 * This class handles the majority of the network API calls.
 *
 * NetworkPresenter holds the static helpers that queue network commands
 * (members, messages, notifications, purchases and related lookups)
 * and hand their results to the shared command sender.
 *
 * Static request helpers that build and send commands for hashtags, invites, networks, users, posts and logs.
 *
 * The methods share one pattern: check network and user, build the service call, then hand it to
 * sendCommand with the optional subscription handler.
 *
 * Every method builds a command from CommandExecutor's service and hands it to sendCommand
 * together with the handler, so results stay tied to that SubscriptionHandler, which may be null.
 */
@SuppressLint("WrongConstant")
@StabilityInferred(parameters = 1)
object NetworkPresenter
{
    // Blacklists memberId in the current network. Success is not delivered by a plain wrapper: the
    // result goes to a MemberToggleConsumer built from memberId, onSuccess and the constant 3.
    // unBlacklistMember, followUser and unFollowUser use the same consumer with other constants,
    // so keep the constant paired with its endpoint when editing any of them.
    @JvmStatic
    fun blacklistMember(
    handler: SubscriptionHandler?,
    memberId: Long,
    onSuccess: MNAction,
    onError: MNConsumer<CommandError>
    )
    {
        if (NetworkPresenter.checkNetworkAndUser(onError)) return
        // The arguments follow the service's order: network id, then member id, then the user
        // token. There is no request body.
        val commandObservable = CommandExecutor.commandService.blacklistMember(
            NetworkPresenter.currentNetworkId,
            memberId,
            NetworkPresenter.getUserAuth()
        )

        NetworkPresenter.sendCommand(
            handler,
            commandObservable,
            MemberToggleConsumer(memberId, onSuccess, 3),
            onError
        )
    }

    // Blacklists postId in the current network for the given BlacklistTypes value. The value
    // travels as the request body, wrapped in BlacklistTypeBody. Any response body is dropped,
    // because the wrapping MNConsumer only calls onSuccess.run().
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
            NetworkPresenter.getUserAuth(),
            BlacklistTypeBody(blacklistType)
        )

        NetworkPresenter.sendCommand(
            handler,
            commandObservable,
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    // Buys planId of bundleId for the current user. bundleToken is passed through exactly as
    // given. taxId and wallet are normalised so that blank strings reach the service as null
    // rather than as whitespace.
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

        // For taxId, null, "" and "   " all become null through isNullOrBlank, and "DE123" is sent
        // unchanged. wallet follows the same rule through the project's isNotBlankOrNull helper: a
        // value such as "W1" is kept and a blank one is sent as null. The user token is the last
        // argument here, after all the purchase fields.
        val commandObservable = CommandExecutor.commandService.buyBundle(
            NetworkPresenter.currentNetworkId,
            bundleId,
            planId,
            bundleToken,
            if (taxId.isNullOrBlank()) null else taxId,
            if (wallet.isNotBlankOrNull()) wallet else null,
            NetworkPresenter.getUserAuth()
        )

        NetworkPresenter.sendCommand(
            handler,
            commandObservable,
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    // Returns the application-level authorization from AuthUtil.getAppAuth(). Calls that must work
    // without a signed-in user use it instead of getUserAuth(), for example network creation,
    // onboarding, invite lookup, password rating and token exchange.
    fun getAppAuthToken(): String = AuthUtil.getAppAuth()

    // Sends a cancel request for bundleId in the current network with the user token. The response
    // is discarded, so the caller only learns whether the request succeeded.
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
            NetworkPresenter.getUserAuth()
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
        // Switches bundleId to newPlanId in the current network. As with cancelBundle, the
        // response is discarded and only success or failure reaches the caller.
        if (NetworkPresenter.checkNetworkAndUser(onError)) return

        val commandObservable = CommandExecutor.commandService.changeBundlePlan(
            NetworkPresenter.currentNetworkId,
            bundleId,
            newPlanId,
            NetworkPresenter.getUserAuth()
        )

        NetworkPresenter.sendCommand(
            handler,
            commandObservable,
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    // Cheers commentId on postId. A new empty Any() is sent as the request body. The returned
    // CheerData goes to onSuccess unchanged, and this call keeps the DEFAULT error policy, unlike
    // cheerPost.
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

        val commandObservable = CommandExecutor.commandService.cheerComment(
            NetworkPresenter.currentNetworkId,
            postId,
            commentId,
            NetworkPresenter.getUserAuth(),
            Any()
        )

        NetworkPresenter.sendCommand(
            handler,
            commandObservable,
            onSuccess,
            onError
        )
    }

    // Cheers postId with an empty Any() body and hands the returned CheerData to onSuccess. It
    // passes BUBBLE_AND_HANDLE to the Command, the same policy unCheerPost uses. The comment
    // variants cheerComment and unCheerComment keep DEFAULT.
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
            NetworkPresenter.getUserAuth(),
            Any()
        )

        NetworkPresenter.sendCommand(
            handler,
            commandObservable,
            onSuccess,
            onError,
            ServerErrorPolicy.BUBBLE_AND_HANDLE
        )
    }

    // Creates a live space under parentSpaceId from body and returns CreateLiveSpaceData. This
    // service takes the user auth first and the network id second, the reverse of most calls here.
    // The request is sent under BUBBLE_PAYMENT, the policy the two asset uploads also use.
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
            NetworkPresenter.getUserAuth(),
            NetworkPresenter.currentNetworkId,
            parentSpaceId,
            body
        )

        NetworkPresenter.sendCommand(
            handler,
            commandObservable,
            onSuccess,
            onError,
            ServerErrorPolicy.BUBBLE_PAYMENT
        )

    }

    // Creates a new community from the given UserBody, using only the app token. There is no
    // guard, so this runs when no current network or user exists. The result is typed as nullable
    // CommunityCreationData, and whatever arrives is forwarded to onSuccess.
    @JvmStatic
    fun createNetwork(
    handler: SubscriptionHandler?,
    user: UserBody,
    onSuccess: MNConsumer<CommunityCreationData?>,
    onError: MNConsumer<CommandError>
    )
    {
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

    // Bootstraps application auth in two chained requests. It creates an application token with
    // the initial auth and stores it through AppConfig.setupToken. It then fetches the app
    // configuration with AuthUtil.getAppAuth(), which is read only after setupToken has run.
    @JvmStatic
    fun createTokenAndGetConfiguration(
    handler: SubscriptionHandler?,
    onSuccess: MNConsumer<AppConfigData?>,
    onError: MNConsumer<CommandError>
    )
    {
        // UserInfoBody is created with its default values and sent as the body of the token
        // request.
        val info = UserInfoBody()
        // flatMap chains the calls: the configuration request is built inside the lambda, only
        // once the token response has arrived. getAppAuth() is therefore evaluated after the new
        // token is stored, not when this method starts.
        val command = CommandExecutor.commandService.createApplicationToken(
            AuthUtil.getInitialAuth(),
            info
        )
            .flatMap {
                // setupToken must run before getAppAuth() on the next line. Reversing the two
                // would build the configuration request with the app auth that existed before this
                // token was stored.
                AppConfig.setupToken(it.tokenString)
                CommandExecutor.commandService.getConfiguration(
                    AuthUtil.getAppAuth()
                )
            }
        // Bypasses sendCommand in order to call sendWithRetry on a Command that uses BUBBLE_ALL.
        // The chained observable is passed twice, once as the command to run and once as the
        // source to run again, together with the value 401. How and when the retry happens is
        // decided inside Command.
        Command<AppConfigData?>(ServerErrorPolicy.BUBBLE_ALL).sendWithRetry(
            handler,
            command,
            onSuccess,
            onError,
            command,
            401
        )
    }

    // Creates a wallet from createWalletBody in the current network and returns the resulting
    // Wallet. Unlike most calls here, the body comes before the user token in the argument list.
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
            NetworkPresenter.getUserAuth()
        )

        NetworkPresenter.sendCommand(
            handler,
            commandObservable,
            onSuccess,
            onError
        )
    }

    // Has no backing field and is read again from Network.current() on every access. Two reads in
    // one method can therefore differ if the current network changes between them. The guarded
    // helpers read it only after checkNetwork or checkNetworkAndUser has seen a current network.
    @JvmStatic
    val currentNetworkId: Long
        get() = Network.current().id

    // Deletes the user in networkId, the id the caller names, not currentNetworkId. There is no
    // guard, and getUserAuth() is read directly. The response is discarded and only onSuccess
    // runs.
    @JvmStatic
    fun deleteAccount(
    handler: SubscriptionHandler?,
    networkId: Long,
    onSuccess: MNAction,
    onError: MNConsumer<CommandError>
    )
    {
        val commandObservable = CommandExecutor.commandService.deleteUser(
            networkId,
            NetworkPresenter.getUserAuth()
        )

        NetworkPresenter.sendCommand(
            handler,
            commandObservable,
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    // Deletes commentId from postId in the current network. The response is dropped, and onSuccess
    // runs with no arguments.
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
            NetworkPresenter.getUserAuth()
        )

        NetworkPresenter.sendCommand(
            handler,
            commandObservable,
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    // Writes empty strings for main_image_id and main_image_aspect_ratio into the map.
    // buildPostBody calls it whenever the post should end up without an image. As a result, an
    // update sends explicit empty values for both keys instead of leaving them out of the map.
    fun resetImageFields(data: HashMap<String?, Any?>)
    {
        data["main_image_id"] = String.empty()
        data["main_image_aspect_ratio"] = String.empty()
    }

    // Answers the poll on postId with the chosen option and returns AnswerData. The body always
    // reports saw_poll_results as true. includeAttemptData is sent as include_quiz_attempt and
    // defaults to false for Kotlin callers that omit it.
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

        // Example: choice id 42 with value "B" and includeAttemptData true gives {choice_id=42,
        // saw_poll_results=true, value=B, include_quiz_attempt=true}. The keys keep this insertion
        // order because mapOf preserves it.
        val answerMap = mapOf(
            "choice_id" to choice.id,
            "saw_poll_results" to true,
            "value" to choice.value,
            "include_quiz_attempt" to includeAttemptData
        )
        val commandObservable = CommandExecutor.commandService.answerPoll(
            NetworkPresenter.currentNetworkId,
            postId,
            NetworkPresenter.getUserAuth(),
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

        // communityId only names currentNetworkId for the call. It is read once, after the guard
        // has confirmed a current network.
        val communityId = NetworkPresenter.currentNetworkId
        val commandObservable = CommandExecutor.commandService.archiveConversation(
            communityId,
            conversationId,
            NetworkPresenter.getUserAuth()
        )
        NetworkPresenter.sendCommand(
            handler,
            commandObservable,
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    // Builds the field map that post and updatePost send for a draft. type is always set, and text
    // is set only when the finalized content is not blank. Non-introduction drafts add video,
    // attachment, tags and notify_all_members fields. Polls with a poll type add their poll fields
    // last, overriding text. To clear a value the map holds an empty string rather than omitting
    // the key.
    fun buildPostBody(postDraft: DraftPost<*>): HashMap<String?, Any?>
    {
        val data = HashMap<String?, Any?>()

        // finalizeContent() is called once here. The poll branch further down reads
        // postDraft.content instead of this value.
        val content = postDraft.finalizeContent()
        if (StringUtils.isNotBlank(content))
        {
            data["text"] = content
        }

        // Each flag is true for a new attachment of that kind, or for an existing one that is
        // being kept. deleteExistingAttachment is a single switch for all existing kinds, so it
        // drops an existing image, file and link alike.
        val hasUploadedImage = postDraft.hasUploadedImageAsset || (postDraft.hasExistingImage && !postDraft.deleteExistingAttachment)
        val hasUploadedFile = postDraft.hasUploadedFileAsset || (postDraft.hasExistingFile && !postDraft.deleteExistingAttachment)
        val hasUploadedLink = postDraft.hasResolvedLink || (postDraft.hasExistingLink && !postDraft.deleteExistingAttachment)
        // At most one of justImage, justFile and justLink can be true. Example: a new image plus a
        // kept existing file makes hasUploadedImage and hasUploadedFile both true. None of the
        // three is then set, and the attachment branch below writes no image, file or link key.
        val justImage = hasUploadedImage && !hasUploadedFile && !hasUploadedLink
        val justFile = !hasUploadedImage && hasUploadedFile && !hasUploadedLink
        val justLink = !hasUploadedImage && !hasUploadedFile && hasUploadedLink
        // type is written before the introduction check, so introduction drafts still send it,
        // together with text when present.
        data["type"] = postDraft.postType
        // Introduction posts only send their type
        if ("introduction" != postDraft.postType)
        {
            // Video keys appear only when the draft has a new upload or an existing video. A draft
            // with neither sends no main_video_external_asset_id at all.
            if (postDraft.hasUploadedVideoAsset || postDraft.hasExistingVideo)
            {
                // Order decides the winner. Example: existing video 7 with
                // deleteExistingAttachment false sends 7, even if a new asset was also uploaded.
                // With delete true and an upload, the upload's id is sent. With delete true and no
                // upload, an empty string clears the video.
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

                // Captions are sent only for DraftQuickPost drafts and only when the attachment is
                // not being deleted. Other draft types never get a main_video_captions_enabled
                // key.
                if (!postDraft.deleteExistingAttachment)
                {
                    (postDraft as? DraftQuickPost)?.let { data["main_video_captions_enabled"] = it.isCaptionsEnabled }
                }
            }

            // Deleting with nothing new to attach clears every attachment key: image id and aspect
            // ratio through resetImageFields, plus file_id and embedded_link_id. The else branch
            // is reached only when something new is attached or an existing attachment is kept.
            if (postDraft.deleteExistingAttachment && !postDraft.hasNewAttachment)
            {
                NetworkPresenter.resetImageFields(data)
                data["file_id"] = String.empty()
                data["embedded_link_id"] = String.empty()
            }
            else if (postDraft.hasNewAttachment || (postDraft.hasExistingAttachment && !postDraft.deleteExistingAttachment))
            {
                // Each single-kind branch blanks the keys of the other kinds. Example: turning a
                // file post into an image post sends file_id and embedded_link_id as empty
                // strings, alongside the new main_image_id.
                if (justImage)
                {
                    data["file_id"] = String.empty()
                    data["embedded_link_id"] = String.empty()
                    // A newly attached asset wins over the existing one. The existing image id is
                    // used only when newAsset is empty.
                    data["main_image_id"] = if (postDraft.newAsset
                            .isNotEmpty()
                    ) postDraft.newAsset.id else postDraft.existingImage.id
                    // An aspect ratio is sent only for a DraftQuickPost with a cropped image.
                    // Every other image post sends an empty string for main_image_aspect_ratio.
                    data["main_image_aspect_ratio"] = if (postDraft is DraftQuickPost && postDraft.hasCroppedImage) postDraft.imageAspectRatio else String.empty()
                }
                else if (justFile)
                {
                    // File posts clear the image keys and the link id, then send the new asset's
                    // id, or the existing file's id when newAsset is empty.
                    NetworkPresenter.resetImageFields(data)
                    data["embedded_link_id"] = String.empty()
                    data["file_id"] = if (postDraft.newAsset
                            .isNotEmpty()
                    ) postDraft.newAsset.id else postDraft.existingFile.id
                }
                else if (justLink)
                {
                    NetworkPresenter.resetImageFields(data)
                    data["file_id"] = String.empty()
                    // A newly resolved link wins over a kept existing link. When neither applies,
                    // embedded_link_id is sent as an empty string.
                    data["embedded_link_id"] = if (postDraft.hasResolvedLink) postDraft.newLink
                        .id else if (postDraft.hasExistingLink && !postDraft.deleteExistingAttachment) postDraft.existingLink
                        .id else String.empty()
                }
            }

            // Tags are written only when the draft has any. Client-side-only tags and tags whose
            // type is "Poll" are skipped. If every tag is skipped, an empty tags list is still
            // sent.
            if (!postDraft.getTagsList().isEmpty())
            {
                val tags: ArrayList<Any?> = ArrayList<Any?>()
                for (item in postDraft.getTagsList())
                {
                    if (!item.isClientSideOnly() && item.type != "Poll")
                    {
                        tags.add(item.tagData)
                    }
                }
                data["tags"] = tags
            }

            // notify_all_members is written for every non-introduction draft, whether it is true
            // or false.
            data["notify_all_members"] = postDraft.notifyAllMembers
        }

        // The poll fields are added after the general ones. For a poll, text is therefore
        // overwritten with an empty string and the content moves into title.
        if (postDraft is DraftPoll)
        {
            // A pollType equal to "" skips every poll field, so such a DraftPoll is sent like an
            // ordinary post.
            if ("" != postDraft.pollType)
            {
                // kind repeats postType. poll_treatment and answer_type are both derived from
                // pollType through PollType.
                data["kind"] = postDraft.postType
                data["poll_treatment"] = PollType.getPollTreatment(postDraft.pollType)
                data["answer_type"] = PollType.getAnswerType(postDraft.pollType)

                //Build list of choices
                val choiceBodyDataList: MutableList<ChoiceBodyData?> = ArrayList<ChoiceBodyData?>()
                // The loop variable data shadows the outer map: inside the loop it is a choice,
                // and the map is named data again only after the loop. Only the text of each
                // choice is copied into a fresh ChoiceBodyData, and the list keeps the order of
                // choicesList.
                for (data in postDraft.choicesList)
                {
                    val answerData = ChoiceBodyData()
                    answerData.text = data.text
                    choiceBodyDataList.add(answerData)
                }
                data["choices"] = choiceBodyDataList
                data["public_answers"] = postDraft.areAnswersPublic
                // For polls the draft content becomes title, and text is forced to an empty
                // string. This replaces any text set earlier from finalizeContent().
                data["title"] = postDraft.content
                data["text"] = ""
            }
        }
        return data
    }

    //region Low Level Access
    fun getUserAuth(): String
    {
        // Returns the session user token from AuthUtil. The guarded helpers read it only after
        // checkNetworkAndUser has confirmed a token for the current network.
        return AuthUtil.getUserAuth()
    }

    // Reports a missing network to the consumer and returns true when there is no current network
    fun checkNetwork(consumer: MNConsumer<in CommandError>): Boolean
    {
        // The return value means "stop": true is the failure case, and callers return as soon as
        // it is true.
        if (!Network.hasCurrent())
        {
            // A short stack trace is logged with the message. The error itself goes to the
            // consumer as MISSING_NETWORK with the restart-required string resource.
            Timber.d("App is missing required Network! Restarting app!\n" + DebugHelper.getShortStackTrace())
            consumer.accept(CommandError(ErrorCode.MISSING_NETWORK, R.string.application_restart_required))
            return true
        }

        return false
    }

    // Like checkNetwork, but also requires a user token for the current network
    fun checkNetworkAndUser(consumer: MNConsumer<in CommandError>): Boolean
    {
        // The user check runs only when a network exists, because hasUserToken needs
        // currentNetworkId, which reads Network.current(). So exactly one error, MISSING_NETWORK
        // or MISSING_USER, is reported on failure, never both.
        var hasMissingVariable = checkNetwork(consumer)
        if (!hasMissingVariable)
        {
            // The token lookup is keyed by the current network's id. A token stored under another
            // network id does not satisfy it.
            if (!AppSession.hasUserToken(currentNetworkId))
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
        // Deletes the course progress for courseId in the current network. The response is
        // discarded and onSuccess runs with no arguments.
        if (checkNetworkAndUser(onError)) return
        sendCommand(
                handler,
                CommandExecutor.commandService.deleteCourseProgress(currentNetworkId, courseId, getUserAuth()),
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
        // Deletes either a whole event or one instance of it, depending on instanceIndex. Both
        // paths send the message and the selected RSVP statuses in an EventMessageBody.
        if (checkNetworkAndUser(onError)) return
        // Each RsvpResponse is reduced to its value string, keeping list order. Example: two
        // statuses become a two-element list of their values.
        val rsvpValues = rsvpStatuses.map { it.value }
        // isNotBlank treats null, "" and whitespace alike, so any of them deletes the whole event.
        // The !! below is reached only when instanceIndex is non-blank, which means it is
        // non-null.
        if (StringUtils.isNotBlank(instanceIndex))
        {
            // Instance deletion passes instanceIndex twice: as its own argument and inside the
            // EventMessageBody.
            sendCommand(
                handler,
                CommandExecutor.commandService
                    .deleteEventInstance(currentNetworkId, eventId, instanceIndex!!, EventMessageBody(rsvpValues, message, instanceIndex), getUserAuth()),
                MNConsumer { _ -> onSuccess.run() },
                onError)
        }
        else
        {
            sendCommand(
                handler,
                CommandExecutor.commandService.deleteEvent(currentNetworkId, eventId, EventMessageBody(rsvpValues, message), getUserAuth()),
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
        // Deletes the user's membership of solmeBexId through deleteOwnableSpaceMembership, the
        // same endpoint deleteNetworkMembership uses. The user auth comes first in this service's
        // arguments.
        if (checkNetworkAndUser(onError)) return
        sendCommand(
                handler,
                CommandExecutor.commandService.deleteOwnableSpaceMembership(getUserAuth(), currentNetworkId, solmeBexId),
                MNConsumer { _ -> onSuccess.run() },
                onError)
    }

    @JvmStatic
    fun deleteNetworkMembership(handler: SubscriptionHandler?,
                                onSuccess: MNAction,
                                onError: MNConsumer<CommandError>)
    {
        if (checkNetworkAndUser(onError)) return
        // currentNetworkId is passed twice, as the network and as the ownable space id. The
        // network itself is therefore the space whose membership is deleted.
        sendCommand(
                handler,
                CommandExecutor.commandService
                    .deleteOwnableSpaceMembership(getUserAuth(), currentNetworkId, currentNetworkId),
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
                handler,
                CommandExecutor.commandService.deletePost(currentNetworkId, postId, getUserAuth()),
                MNConsumer { _ -> onSuccess.run() },
                onError)
    }

    @JvmStatic
    fun followUser(handler: SubscriptionHandler?,
                   memberId: Long,
                   onSuccess: MNAction,
                   onError: MNConsumer<CommandError>)
    {
        // Follows memberId, whose id travels as a string inside MemberBody. Success goes through
        // MemberToggleConsumer with the constant 1; unFollowUser uses the same consumer with 0.
        if (checkNetworkAndUser(onError)) return
        sendCommand(
                handler,
                CommandExecutor.commandService.followUser(currentNetworkId, getUserAuth(), MemberBody(memberId.toString())),
                MemberToggleConsumer(memberId, onSuccess, 1),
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
        // Sets attendeeId's role in liveSpaceId to LiveBroadcastRole.VIEWER, sending the one-entry
        // map as the body. The response is dropped.
        sendCommand(
            handler,
            CommandExecutor.commandService.demoteLiveAttendee(
                    getUserAuth(),
                    currentNetworkId,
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

        // verificationToken is optional. null sends an empty map as the body, while a token "abc"
        // sends {verification_token=abc}. The raw response goes to onSuccess typed as Any.
        sendCommand(
            handler,
            CommandExecutor.commandService
                .finalizeImportedSubscriptions(
                    currentNetworkId,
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
        // Ends liveSpaceId. As in the other live-space calls, the user auth is the first argument
        // and the response is discarded.
        sendCommand(
            handler,
            CommandExecutor.commandService.endLiveSpace(getUserAuth(), currentNetworkId, liveSpaceId),
            MNConsumer { _ -> onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun generateNetworkName(handler: SubscriptionHandler?,
                            onSuccess: MNConsumer<NameSuggestionData>,
                            onError: MNConsumer<CommandError>)
    {
        // Asks for a suggested network name using the app token only. There is no guard, so it
        // runs before any network or user exists.
        sendCommand(
            handler,
            CommandExecutor.commandService.generateNetworkName(getAppAuthToken()),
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
        // Loads discovery groups for spaceId in the current network. perGroup and filterTypes are
        // forwarded unchanged after the user token.
        sendCommand(
            handler,
            CommandExecutor.commandService.fetchDiscoveryContents(
                currentNetworkId,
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
        // The response is converted with toString() before it reaches onSuccess. The caller
        // therefore receives that text rather than a parsed object.
        sendCommand(
            handler,
            CommandExecutor.commandService.fetchMemberSimilarities(getUserAuth(), currentNetworkId, memberId),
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
        // Only the network is checked. Auth comes from AuthUtil.getUserAuthWithFallback(), so no
        // user token is required up front. The AI calls further down follow the same pattern.
        if (checkNetwork(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.aiChatCompletion(AuthUtil.getUserAuthWithFallback(), currentNetworkId, body),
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
        // Fetches one announcement by id in the current network with the user token and returns it
        // unchanged.
        sendCommand(
            handler,
            CommandExecutor.commandService.getAnnouncement(currentNetworkId, announcementId, getUserAuth()),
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
        // There is no guard. The network id comes from Network.intermediate(true) rather than
        // currentNetworkId, and the call is delegated to the getBundle overload that takes an
        // explicit networkId. @JvmOverloads generates a Java overload that omits
        // bundleInviteToken.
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
        // Uses its own guard instead of checkNetwork, failing only when both the current and the
        // intermediate network are absent. Example: with no current network but an intermediate
        // one, the check passes and the request uses the intermediate id.
        if (!Network.hasCurrent() && !Network.hasIntermediate())
        {
            Timber.d("App is missing required Intermediate Fallback Network! Restarting app!\n" + DebugHelper.getShortStackTrace())
            onError.accept(CommandError(ErrorCode.MISSING_NETWORK, R.string.application_restart_required))
            return
        }

        // The app token is used, not a user token, so listing bundle products needs no signed-in
        // user.
        val networkId = Network.intermediate(true).id
        sendCommand(
            handler,
            CommandExecutor.commandService.getBundleProducts(networkId, bundleId, getAppAuthToken(), page, perPage),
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
        // Both the network and the auth come from bundleQueryOptions rather than the current
        // session, and there is no guard.
        val networkId = bundleQueryOptions.networkId

        // External-only queries are made with the app token instead of a user token
        val userAuth = when (bundleQueryOptions.isExternalOnly)
        {
            true -> getAppAuthToken()
            // Non-external queries take the user auth for that network through the fallback
            // variant. External-only queries use the app token.
            false -> AuthUtil.getUserAuthWithFallback(networkId)
        }

        sendCommand(
            handler,
            CommandExecutor.commandService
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
        // Lists members of bundleId in the intermediate network, using whatever auth AuthUtil
        // reports as active, with its fallback. queryOptions contributes only its
        // filterQueryValue.
        sendCommand(
            handler = handler,
            observable = CommandExecutor.commandService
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
        // Pages through the cheers on postId. page and pageSize go after the user token, exactly
        // as given.
        if (checkNetworkAndUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService
                .getCheers(currentNetworkId, postId, getUserAuth(), page, pageSize),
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
        // currentNetworkId is sent twice, as the network and as the following id argument.
        // updateTalriNorItemProgress uses the same pairing.
        if (checkNetworkAndUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService
                .getTalriNor(getUserAuth(), currentNetworkId, currentNetworkId, page, perPage),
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
        // Dismisses promptId in the current network. isPermanent is forwarded as given, and the
        // response is discarded.
        if (checkNetworkAndUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.dismissPrompt(currentNetworkId, promptId, isPermanent, getUserAuth()),
            MNConsumer { _ -> onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun getChildrenComments(handler: SubscriptionHandler?,
                            postId: Long,
                            commentId: Long?,
                            parentCommentId: Long?,
                            maxCommentId: Long?,
                            minCommentId: Long?,
                            onSuccess: MNConsumer<ListData<CommentData>>,
                            onError: MNConsumer<CommandError>) {
        // Loads replies with AppConfig.replyPageSize as the page size. The four nullable ids are
        // passed through as given, nulls included.
        if (checkNetworkAndUser(onError)) return

        val observable = CommandExecutor.commandService.getChildrenComments(
            currentNetworkId, postId, getUserAuth(), commentId, parentCommentId, maxCommentId, minCommentId, AppConfig.replyPageSize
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
        // Works like getChildrenComments but has no parent id, and AppConfig.commentPageSize sets
        // the page size.
        if (checkNetworkAndUser(onError)) return

        val observable = CommandExecutor.commandService.getComments(
            currentNetworkId, postId, getUserAuth(), commentId, maxCommentId, minCommentId,AppConfig.commentPageSize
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
        // Searches communities by term with the app token. No current network or user is needed.
        val observable = CommandExecutor.commandService.getCommunities(
            getAppAuthToken(), term, page, perPage
        )

        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getConfiguration(handler: SubscriptionHandler?,
                         authorization: String,
                         onSuccess: MNConsumer<AppConfigData>,
                         onError: MNConsumer<CommandError>) {
        // Fetches the app configuration with the authorization string the caller supplies, under
        // BUBBLE_ALL. createTokenAndGetConfiguration makes the same request after creating a
        // token.
        val observable = CommandExecutor.commandService.getConfiguration(authorization)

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

        // Fetches one conversation by id in the current network with the user token.
        val observable = CommandExecutor.commandService.getConversation(
            currentNetworkId, conversationId, getUserAuth()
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
        // A blank term is sent as null. Example: "   " becomes null, while "anna" is sent
        // unchanged.
        if (checkNetworkAndUser(onError)) return

        // The user token here is read through AuthUtil.getUserAuth() rather than getUserAuth(). The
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
        // getUserAuth(). It also does not require a signed-in user.
        val observable = CommandExecutor.commandService.getCourseContent(
            networkId, spaceId, getAppAuthToken()
        )

        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getCourseProgress(handler: SubscriptionHandler?,
                          courseId: Long,
                          onSuccess: MNConsumer<CourseProgressData>,
                          onError: MNConsumer<CommandError>) {
        // Fetches the progress map for courseId in the current network with the user token.
        if (checkNetworkAndUser(onError)) return

        val observable = CommandExecutor.commandService.getCourseProgressMap(
            currentNetworkId, courseId, getUserAuth()
        )

        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getCourseProgressAndContent(handler: SubscriptionHandler?,
                                    courseId: Long,
                                    onSuccess: MNBiConsumer<CourseProgressData, ListData<CourseContentTinyData>>,
                                    onError: MNConsumer<CommandError>) {
        // Requests progress and content for the same course and waits for both. onSuccess receives
        // the two results together. Unlike getCourseContent, this content request uses
        // currentNetworkId and the user token.
        if (checkNetworkAndUser(onError)) return

        val commandService = CommandExecutor.commandService

        val courseProgress = commandService.getCourseProgressMap(currentNetworkId, courseId, getUserAuth())
        val courseContent = commandService.getCourseContent(currentNetworkId, courseId, getUserAuth())

        // Pairs both responses so they can be delivered together
        val combine: (CourseProgressData, ListData<CourseContentTinyData>) -> Pair<CourseProgressData, ListData<CourseContentTinyData>> = ::Pair
        // zip emits only after both observables have emitted, pairing them in order. If either one
        // errors, the combined observable errors and the failure reaches onError.
        val observable = Observable.zip(courseProgress, courseContent, BiFunction(combine))

        // The Pair is destructured back into progress and content for the two-argument
        // MNBiConsumer.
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

        // Lists the segments of customFieldId for userId. The user auth is the first argument to
        // this service.
        val observable = CommandExecutor.commandService.getCustomFieldSegments(
            getUserAuth(), currentNetworkId, userId, customFieldId, page, perPage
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

        // Builds a comma-separated filter string. Example: includeBadges false, BOTH and
        // includeOnlyWithResponses true give "host_creatable,public,private,with_responses".
        // includeBadges true, PUBLIC and false give just "public".
        val filters = mutableListOf<String>().also {
            // host_creatable is added only when badges are excluded.
            if (!includeBadges) it.add("host_creatable")

            // The when covers all three CustomFieldVisiblityType values. BOTH adds both words, in
            // the order public, private.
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

        // segmentsPerGroup is a string: "all" when fetchAllSegments is true, otherwise perGroup as
        // text, so 3 becomes "3".
        val observable = CommandExecutor.commandService.getCustomFields(
            getUserAuth(),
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

        // Fetches the customer record for the current user in the current network.
        val observable = CommandExecutor.commandService.getCustomerData(currentNetworkId, getUserAuth())

        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getDeepLink(handler: SubscriptionHandler?,
                    url: String?,
                    onSuccess: MNConsumer<LinkData>,
                    onError: MNConsumer<CommandError>) {
        // Resolves url with the app token and no guard. url may be null and is passed through.
        val observable = CommandExecutor.commandService.getDeepLink(getAppAuthToken(), url)

        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getEventExportData(handler: SubscriptionHandler?,
                           postId: Long,
                           onSuccess: MNConsumer<EventExportData>,
                           onError: MNConsumer<CommandError>) {
        if (checkNetworkAndUser(onError)) return

        // Fetches export data for the event post postId in the current network.
        val observable = CommandExecutor.commandService.getEventExportData(
            currentNetworkId, postId, getUserAuth()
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

        // expand is always true for this request.
        val expand = true

        val observable = CommandExecutor.commandService.getEventInstance(
            currentNetworkId, eventId, instanceIndex, expand, getUserAuth()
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

        // rsvpStatus is sent as its value string. onSuccess receives a plain List, not a ListData.
        val observable = CommandExecutor.commandService.getEventMembersByRSVP(
            currentNetworkId, eventId, rsvpStatus.value, page, perPage, instanceIndex, getUserAuth()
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

        // Fetches the pass for one event instance. A null instanceIndex is passed through.
        val observable = CommandExecutor.commandService.getEventPassData(
            currentNetworkId, eventId, instanceIndex, getUserAuth()
        )

        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getFeed(handler: SubscriptionHandler?,
                query: FeedQuery,
                onSuccess: MNConsumer<List<FeedCard>>,
                onError: MNConsumer<CommandError>) {
        if (checkNetworkAndUser(onError)) return

        // Picks the endpoint from the query's runtime type: space feed, member feed, pinned feed
        // or saved posts. expand is always true for each of them.
        val expand = true
        val observable = when (query) {
            is SpaceFeedQuery -> CommandExecutor.commandService.getSpaceFeed(
                getUserAuth(),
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
                getUserAuth(), currentNetworkId, query.memberId, expand, query.paginatorQueryMap
            )
            is PinnedFeedQuery -> CommandExecutor.commandService.getPinnedFeed(
                getUserAuth(),
                currentNetworkId,
                query.spaceId,
                query.pinType,
                expand,
                query.paginatorQueryMap
            )
            is SavedPostQuery -> CommandExecutor.commandService.getSavedPosts(
                getUserAuth(), currentNetworkId, expand, query.paginatorQueryMap
            )
            else -> {
                // Any other FeedQuery subtype is logged and reported as a generic error, and no
                // request is made.
                Timber.w("Get Feed call used an unsupported feed source type")
                onError.accept(CommandError.genericError())
                return
            }
        }

        // Hands only the feed cards of the page to the caller, each item made into its card
        sendCommand(
            handler,
            observable,
            RequestCallbackDispatcher(26, onSuccess),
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

        // Fetches one SolmeBex in the current network, forwarding the optional referral and invite
        // tokens in that order.
        val observable = CommandExecutor.commandService.getSolmeBex(
            currentNetworkId,
            spaceId,
            getUserAuth(),
            referralToken,
            inviteToken
        )

        // A response whose space is null is turned into a generic error. onSuccess therefore only
        // ever sees data with a space.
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

        // Lists the spaces of spaceCollectionId. supportedInternalPlanGates is forwarded as an
        // array after the paging values.
        val observable = CommandExecutor.commandService.getSolmeBexCollectionSpaces(
            getUserAuth(),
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

        // Fetches the navigation menu for the current network.
        val observable = CommandExecutor.commandService.getSolmeBexNavigation(
            currentNetworkId, getUserAuth()
        )

        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getGifs(subscriptionHandler: SubscriptionHandler?, nextPage: String, perPage: Int, term: String, onSuccess: MNConsumer<TenorGifData>, onError: MNConsumer<CommandError>)
    {
        // Blank nextPage or term values are sent as null, so a first page passes "" and sends no
        // next token. tenorRestService is just CommandExecutor.commandService, and the token comes
        // from AuthUtil.getUserAuth().
        if (checkNetworkAndUser(onError)) return

        val tenorRestService = CommandExecutor.commandService

        val token = AuthUtil.getUserAuth()
        val nextToken = if (nextPage.isBlank()) null else nextPage
        val searchTerm = if (term.isBlank()) null else term

        val getGifsCommand = tenorRestService.getGifs(token, nextToken, perPage, searchTerm)

        sendCommand(subscriptionHandler, getGifsCommand, onSuccess, onError)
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
        // paginationQueryMap is forwarded untouched as the paging parameters, after the network
        // and space ids.
        val getHashtagsCommand = CommandExecutor.commandService.getHighlightedHashtags(
            getUserAuth(), NetworkPresenter.currentNetworkId, spaceId, paginationQueryMap)

        sendCommand(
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
        // A blank term is sent as null. The two enums are sent as their type and field strings.
        if (checkNetworkAndUser(onError)) return

        val getHashtagsCommand = CommandExecutor.commandService.getHashtags(
            getUserAuth(), NetworkPresenter.currentNetworkId, spaceId,
            if (term.isBlank()) null else term, targetEntityType.type, targetField.field
        )

        sendCommand(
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
        // roles defaults to an empty array. term is sent even when blank, unlike the hashtag and
        // GIF searches.
        if (checkNetworkAndUser(onError)) return

        val command = CommandExecutor.commandService.getLiveSpaceAttendees(
            getUserAuth(), currentNetworkId, liveSpaceId, page, perPage, term, roles
        )

        sendCommand(
            subscriptionHandler, command, onSuccess, onError,
        )
    }

    /**
     * Get information about a member and any relations the current user has with them
     */
    @JvmStatic
    fun getMember(subscriptionHandler: SubscriptionHandler?, memberId: Long, onSuccess: MNConsumer<MemberData>, onError: MNConsumer<CommandError>)
    {
        if (checkNetworkAndUser(onError)) return
        // Fetches memberId in the current network, including relations to the current user as the
        // service returns them.
        val getMemberCommand = CommandExecutor.commandService.getMember(currentNetworkId, memberId, getUserAuth())
        sendCommand(subscriptionHandler, getMemberCommand, onSuccess, onError)
    }

    @JvmStatic
    fun getMemberPersonalLinks(subscriptionHandler: SubscriptionHandler?,
                               userId: Long,
                               onSuccess: MNConsumer<ListData<EmbeddedLinkData>>,
                               onError: MNConsumer<CommandError>) {
        if (checkNetworkAndUser(onError)) return

        // Fetches the personal links of userId in the current network.
        val command = CommandExecutor.commandService.getMemberPersonalLinks(currentNetworkId, userId, getUserAuth())
        sendCommand(subscriptionHandler, command, onSuccess, onError)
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

        // lastInstanceIndex and perPage go after the user token, and a null index is passed
        // through.
        val command = CommandExecutor.commandService.getMemberEventInstances(currentNetworkId, spaceId, memberId, getUserAuth(), lastInstanceIndex, perPage)
        sendCommand(subscriptionHandler, command, onSuccess, onError)
    }

    @JvmStatic
    fun getMemberMideTec(
        subscriptionHandler: SubscriptionHandler?,
        memberId: Long,
        onSuccess: MNConsumer<ListData<SolmeBexMicroWithRoleData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return

        // Lists the SolmeBex spaces of memberId using named arguments. The wrapper forwards the
        // list to onSuccess unchanged.
        val call = CommandExecutor.commandService
            .getMemberMideTec(
                networkId = currentNetworkId,
                memberId = memberId,
                token = getUserAuth()
            )

        sendCommand(
            subscriptionHandler,
            observable = call,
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
                currentNetworkId, AuthUtil.getUserAuth(), 1,
                1, null, filters, memberIds.toTypedArray()
            )

        // Only the first conversation, or null when the list is empty, is handed with onSuccess to
        // MNCallback.safeInvoke.
        sendCommand(
            subscriptionHandler, call,
            MNConsumer<ListData<ConversationData>> { conversations -> MNCallback.safeInvoke(onSuccess, conversations.items.firstOrNull()) }, onError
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

        // Fetches one live space, with the user auth as the first argument.
        val getLiveSpaceByIdCommand = CommandExecutor.commandService.getLiveSpace(
            getUserAuth(), currentNetworkId, liveSpaceId
        )

        sendCommand(
            subscriptionHandler, getLiveSpaceByIdCommand,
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

        // Lists the live spaces of the current network.
        val getLiveSpacesCommand = CommandExecutor.commandService.getLiveSpaces(
            getUserAuth(), currentNetworkId
        )

        sendCommand(
            subscriptionHandler, getLiveSpacesCommand,
            onSuccess, onError
        )
    }

    @JvmStatic
    fun getLiveSpaceUsage(
        subscriptionHandler: SubscriptionHandler?,
        onSuccess: MNConsumer<LiveSpaceUsageData>,
        onError: MNConsumer<CommandError>
    ) {
        // Fetches live-space usage under BUBBLE_ALL, unlike the other live-space reads.
        if (checkNetworkAndUser(onError)) return

        val getLiveSpacesCommand = CommandExecutor.commandService.getLiveSpaceUsage(
            getUserAuth(), currentNetworkId
        )

        sendCommand(
            subscriptionHandler, getLiveSpacesCommand,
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
        // Lists the imported subscriptions for page in the current network.
        val getImportedGroupsCommand =
            CommandExecutor.commandService
                .getImportedSubscriptions(currentNetworkId, getUserAuth(), page)
        sendCommand(subscriptionHandler, getImportedGroupsCommand, onSuccess, onError)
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
        // Lists the free bundles of the current network for the current user.
        val getFreeGroupCommand =
            CommandExecutor.commandService.getFree(currentNetworkId, getUserAuth())
        sendCommand(subscriptionHandler, getFreeGroupCommand, onSuccess, onError)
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
        // The guard sits inside an if expression. return leaves the method before any value is
        // assigned; otherwise the else branch yields the observable.
        val getInstructorsByPostIdCommand =
            if (checkNetworkAndUser(onError)) return
            else CommandExecutor.commandService
                .getInstructors(currentNetworkId, postId, getUserAuth(), page, perPage)
        sendCommand(subscriptionHandler, getInstructorsByPostIdCommand, onSuccess, onError)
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
        // Uses the same if-return form as getInstructors and lists who memberId follows, as the
        // service defines.
        val getFollowingMembersCommand =
            if (checkNetworkAndUser(onError)) return
            else CommandExecutor.commandService
                .getFollowingMembers(currentNetworkId, memberId, getUserAuth(), page, perPage)
        sendCommand(subscriptionHandler, getFollowingMembersCommand, onSuccess, onError)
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
        // Uses the same if-return form. The local name repeats the one in getFollowingMembers, but
        // this call goes to getFollowedMembers.
        val getFollowingMembersCommand =
            if (checkNetworkAndUser(onError)) return
            else CommandExecutor.commandService
                .getFollowedMembers(currentNetworkId, memberId, getUserAuth(), page, perPage)
        sendCommand(subscriptionHandler, getFollowingMembersCommand, onSuccess, onError)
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

        // file_size is added only when fileSize is non-null. A null size sends just space_id and
        // asset_style.
        val params = buildMap<String, Any> {
            put("space_id", spaceId)
            put("asset_style", assetStyle)

            fileSize?.also { put("file_size", it) }
        }

        val uploadGrantCommand = CommandExecutor.commandService
            .requestKalturaUploadGrant(
                params = params,
                token = getUserAuth()
            )

        sendCommand(subscriptionHandler, uploadGrantCommand, onSuccess, onError)
    }

    @JvmStatic
    fun getInviteToken(
        subscriptionHandler: SubscriptionHandler?,
        networkId: Long,
        inviteToken: String,
        onSuccess: MNConsumer<InviteData>,
        onError: MNConsumer<CommandError>
    ) {
        // Looks up inviteToken in networkId with the app token, so no guard or current network is
        // needed.
        val inviteTokenCommand = CommandExecutor.commandService
            .getInviteToken(getAppAuthToken(), networkId, inviteToken)
        sendCommand(subscriptionHandler, inviteTokenCommand, onSuccess, onError)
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
        // The user token is taken for the given networkId through AuthUtil.getUserAuth(networkId).
        // There is no guard on the current network.
        val token = AuthUtil.getUserAuth(networkId)
        val locationSuggestionsCommand =
            commandService.getLocationSuggestions(networkId, token, page, perPage, searchTerm)
        sendCommand(subscriptionHandler, locationSuggestionsCommand, onSuccess, onError)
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
        // The URL is split after its last slash. Example: "a/b/c.json" has its last '/' at 3, so
        // baseUrlIndex is 4, baseUrl is "a/b/" and path is "c.json".
        val baseUrl = url.substring(0, baseUrlIndex)
        val path = url.substring(baseUrlIndex)
        // A service is built for that base URL on every call, with disableHtmlEscaping set to
        // false.
        val cdnService = CommandExecutor.getDynamicCommandService(url = baseUrl, disableHtmlEscaping = false)
        val getMaintenanceMessageCommand = cdnService.getMaintenanceMessage(path)

        // Bypasses sendCommand and uses Command's default constructor. On error onResult receives
        // an empty string instead of a CommandError, so one callback covers both outcomes.
        Command<MaintenanceMessageData>().send(
            subscriptionHandler,
            getMaintenanceMessageCommand,
            MNConsumer<MaintenanceMessageData> { data -> onResult.accept(data.message) },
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

        // The fifth argument is always null. minMembers and perGroup default to null and are
        // forwarded as they are.
        val call = CommandExecutor.commandService.getGeneratedSegments(
            getUserAuth(), currentNetworkId, page, perPage,
            null, minMembers, perGroup,
        )

        sendCommand(subscriptionHandler, call, MNConsumer<ListData<GeneratedSegmentData>> { segments -> onSuccess.accept(segments) }, onError)
    }

    @JvmStatic
    fun getMembersForMention(
        handler: SubscriptionHandler?,
        page: Int,
        perPage: Int,
        term : String?,
        onSuccess: MNConsumer<List<MemberMention>>,
        onError: MNConsumer<CommandError>,
    ) {
        // When checkNetworkAndUser returns true the method ends here, no request is made, and onSuccess
        // is never called. Every helper that uses getUserAuth() starts with this check.
        if (checkNetworkAndUser(onError)) return

        val observable = CommandExecutor.commandService.getMembersForMention(currentNetworkId, getUserAuth(), page, perPage, term)
        // Unwrap the member list from the response before passing it on
        sendCommand(handler, observable, MNConsumer { onSuccess.accept(it.items) }, onError)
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
        if (checkNetworkAndUser(onError)) return

        // currentNetworkId fills both the network and the space argument of
        // getSpaceMembersNearYou. memberId goes in the last slot, which getSpaceMembersNearYou in
        // this object leaves null.
        val observable = CommandExecutor.commandService.getSpaceMembersNearYou(currentNetworkId, currentNetworkId, getUserAuth(), page, perPage, memberId)
        sendCommand(handler, observable, onSuccess, onError)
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
        if (checkNetworkAndUser(onError)) return

        // threads is forwarded as a flag before the user token.
        val observable = CommandExecutor.commandService.getMessage(currentNetworkId, conversationId, messageId, threads, getUserAuth())
        sendCommand(handler, observable, onSuccess, onError)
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
        if (checkNetworkAndUser(onError)) return

        // The two slots after the token are null, and messageId goes in the next slot. Compare
        // getPreviousMessages, which puts the max id in the first of those slots, and
        // getNextMessages, which puts the min id in the second.
        val observable = CommandExecutor.commandService.getMessages(currentNetworkId,
            conversationId, getUserAuth(),
            null, null,
            messageId, replyToId,
            reconnected, true, areThreadsEnabled, pageSize)
        sendCommand(handler, observable, onSuccess, onError)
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
        if (checkNetworkAndUser(onError)) return

        // Fills the same slots as getNextMessages, with minMessageId in the second slot after the
        // token, but fixes the reconnected flag to true.
        val observable = CommandExecutor.commandService.getMessages(currentNetworkId,
            conversationId, getUserAuth(),
            null, minMessageId, null,
            replyToId,
            true, true, areThreadsEnabled, pageSize)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getMobileUserAccessToken(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<MobileAccessToken>,
        onError: MNConsumer<CommandError>,
    ) {
        if (checkNetworkAndUser(onError)) return

        // Fetches a mobile user access token for the current user and network.
        val observable = CommandExecutor.commandService.getMobileUserAccessToken(currentNetworkId, getUserAuth())
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getMorePosts(
        handler: SubscriptionHandler?,
        postId: Long,
        onSuccess: MNConsumer<MorePostsData>,
        onError: MNConsumer<CommandError>,
    ) {
        if (checkNetworkAndUser(onError)) return

        // Fetches posts related to postId in the current network.
        val observable = CommandExecutor.commandService.getMorePosts(currentNetworkId, postId, getUserAuth())
        sendCommand(handler, observable, onSuccess, onError)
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
        if (checkNetworkAndUser(onError)) return

        // Unlike getMembersNearMember, this sends the network id once and puts memberId before
        // getUserAuth().
        val observable = CommandExecutor.commandService.getNearbyMembers(currentNetworkId, memberId, getUserAuth(), page, perPage)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getNetwork(
        handler: SubscriptionHandler?,
        networkId: Long,
        useUserAuth: Boolean,
        onSuccess: MNConsumer<NetworkData>,
        onError: MNConsumer<CommandError>,
    ) {
        // This method has no checkNetworkAndUser check, so it can run without a signed-in user. The
        // networkId parameter stands in for currentNetworkId, so the caller's id is used both
        // for the auth lookup and for the request.
        val auth = if (useUserAuth) {
            // With useUserAuth the token is the user auth for networkId through the fallback
            // variant; otherwise the app token is used.
            AuthUtil.getUserAuthWithFallback(networkId)
        }
        else {
            getAppAuthToken()
        }

        val observable = CommandExecutor.commandService.getNetworkDetail(networkId, auth!!)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getNextEventInstance(
        handler: SubscriptionHandler?,
        eventId: Long,
        instanceIndex: String?,
        onSuccess: MNConsumer<EventInstanceData>,
        onError: MNConsumer<CommandError>,
    ) {
        if (checkNetworkAndUser(onError)) return

        // Fetches the instance after instanceIndex. null is passed through as the index.
        val observable = CommandExecutor.commandService.getNextEventInstance(currentNetworkId, eventId, instanceIndex, getUserAuth())
        sendCommand(handler, observable, onSuccess, onError)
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
        if (checkNetworkAndUser(onError)) return

        // minMessageId goes in the second slot after the token, and the max and message ids are
        // null.
        val observable = CommandExecutor.commandService.getMessages(currentNetworkId,
            conversationId, getUserAuth(),
            null, minMessageId, null,
            replyToId, reconnected, true, areThreadsEnabled, pageSize)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getNotificationMembers(
        handler: SubscriptionHandler?,
        notificationId: Long,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>,
    ) {
        if (checkNetworkAndUser(onError)) return

        // This service call takes the user auth first and then the network id. The order differs from most
        // calls here, so keep it as written.
        val observable = CommandExecutor.commandService.getNotificationMembers(getUserAuth(), currentNetworkId, notificationId)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getNotifications(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<NotificationData>>,
        onError: MNConsumer<CommandError>,
        page: Int,
        perPage: Int,
    ) {
        if (checkNetworkAndUser(onError)) return

        // page and perPage follow the callbacks in this signature. The service takes the user auth
        // first.
        val observable = CommandExecutor.commandService.getNotifications(getUserAuth(), currentNetworkId, page, perPage)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getNotifyAllCount(
        handler: SubscriptionHandler?,
        networkId: Long,
        spaceId: Long,
        onSuccess: MNConsumer<NotifyAllData>,
        onError: MNConsumer<CommandError>,
    ) {
        // The networkId parameter stands in for currentNetworkId, so the count is taken for the
        // network the caller names, not the current one.
        if (checkNetworkAndUser(onError)) return

        val observable = CommandExecutor.commandService.getNotifyAllCount(networkId, spaceId, getUserAuth())
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getOnboarding(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<OnboardingData>,
        onError: MNConsumer<CommandError>,
    ) {
        // Uses the app token only, with no guard.
        val observable = CommandExecutor.commandService.getOnboarding(getAppAuthToken())
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getOtherPurchases(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>,
        onError: MNConsumer<CommandError>,
    ) {
        if (checkNetworkAndUser(onError)) return

        // Lists other purchases. The service takes the user auth first.
        val observable = CommandExecutor.commandService.getOtherPurchases(getUserAuth(), currentNetworkId)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getPastSubscriptions(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>,
        onError: MNConsumer<CommandError>,
    ) {
        if (checkNetworkAndUser(onError)) return

        // Sends null for the page. The overload below sends a page number instead.
        val observable = CommandExecutor.commandService.getPastSubscriptions(getUserAuth(), currentNetworkId, null)
        sendCommand(handler, observable, onSuccess, onError)
    }

    /** One page of the past subscriptions, for the paged list in settings. */
    @JvmStatic
    fun getPastSubscriptions(
        handler: SubscriptionHandler?,
        page: Int,
        onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>,
        onError: MNConsumer<CommandError>,
    ) {
        if (checkNetworkAndUser(onError)) return

        // Identical to the overload above except that page is forwarded.
        val observable = CommandExecutor.commandService.getPastSubscriptions(getUserAuth(), currentNetworkId, page)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getPaymentsSummary(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<PaymentsSummaryData>,
        onError: MNConsumer<CommandError>,
    ) {
        if (checkNetworkAndUser(onError)) return

        // Fetches the payments summary for the current user.
        val observable = CommandExecutor.commandService.getPaymentsSummary(getUserAuth(), currentNetworkId)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getPendingBundles(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>,
        onError: MNConsumer<CommandError>,
    ) {
        if (checkNetworkAndUser(onError)) return

        // Lists pending bundles for the current user.
        val observable = CommandExecutor.commandService.getPendingBundles(getUserAuth(), currentNetworkId)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getPost(
        handler: SubscriptionHandler?,
        postId: Long,
        onSuccess: MNConsumer<PostData>,
        onError: MNConsumer<CommandError>,
    ) {
        // This method has no checkNetworkAndUser check either, and it takes whatever auth is active, with
        // a fallback. The network id comes from Network.intermediate(true), not from the object's
        // networkId.
        val auth = AuthUtil.getActiveAuthWithFallback()

        val observable = CommandExecutor.commandService.getPost(Network.intermediate(true).id, postId, true, auth)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getPreviousEventInstance(
        handler: SubscriptionHandler?,
        eventId: Long,
        instanceIndex: String?,
        onSuccess: MNConsumer<EventInstanceData>,
        onError: MNConsumer<CommandError>,
    ) {
        // Fetches the instance before instanceIndex. null is passed through as the index.
        if (checkNetworkAndUser(onError)) return

        val observable = CommandExecutor.commandService.getPreviousEventInstance(currentNetworkId, eventId, instanceIndex, getUserAuth())
        sendCommand(handler, observable, onSuccess, onError)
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
        if (checkNetworkAndUser(onError)) return

        // maxMessageId goes in the first slot after the token, and the min and message ids are
        // null.
        val observable = CommandExecutor.commandService.getMessages(currentNetworkId,
            conversationId, getUserAuth(),
            maxMessageId, null,
            null, replyToId, reconnected, true, areThreadsEnabled, pageSize)
        sendCommand(handler, observable, onSuccess, onError)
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
        if (checkNetworkAndUser(onError)) return

        // Lists the members who answered choiceId on postId publicly. onSuccess receives a plain
        // List.
        val observable = CommandExecutor.commandService.getPublicAnswerers(getUserAuth(), currentNetworkId, postId, choiceId, page, perPage)
        // Unwrap the member list from the response before passing it on
        sendCommand(handler, observable, MNConsumer { onSuccess.accept(it.items) }, onError)
    }

    @JvmStatic
    fun getPurchasedBundle(
        handler: SubscriptionHandler?,
        bundleId: Long,
        onSuccess: MNConsumer<PurchasedBundleData>,
        onError: MNConsumer<CommandError>,
    ) {
        if (checkNetworkAndUser(onError)) return

        // Fetches the purchased bundle bundleId for the current user.
        val observable = CommandExecutor.commandService.getPurchasedBundle(currentNetworkId, bundleId, getUserAuth())
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getPurchases(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>,
        onError: MNConsumer<CommandError>,
    ) {
        if (checkNetworkAndUser(onError)) return

        // Lists the purchases of the current user.
        val observable = CommandExecutor.commandService.getPurchases(currentNetworkId, getUserAuth())
        sendCommand(handler, observable, onSuccess, onError)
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
        if (checkNetworkAndUser(onError)) return

        // Fetches the gift transactions of userId through getGiftTransactions, with page and
        // perPage forwarded.
        val observable = CommandExecutor.commandService.getGiftTransactions(getUserAuth(), currentNetworkId, userId, page, perPage)
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getReferralLink(
        handler: SubscriptionHandler?,
        spaceId: Long,
        onSuccess: MNConsumer<ReferralLinkData>,
        onError: MNConsumer<CommandError>,
    ) {
        if (checkNetworkAndUser(onError)) return

        // Fetches the referral link for spaceId in the current network.
        val observable = CommandExecutor.commandService.getReferralLink(currentNetworkId, spaceId, getUserAuth())
        sendCommand(handler, observable, onSuccess, onError)
    }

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
        // userId and spaceId default to User.current().id and currentNetworkId when omitted by
        // Kotlin callers.
        if (checkNetworkAndUser(onError)) return
        val observable = CommandExecutor.commandService.getReferredMembers(currentNetworkId, spaceId, userId, getUserAuth(), page, perPage)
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
        // Fetches one segment by id in the current network.
        val observable = CommandExecutor.commandService.getSegment(currentNetworkId, segmentId, getUserAuth())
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
        // The handler defaults to null, and the user and space default to the current ones, as in
        // getReferredMembers.
        if (checkNetworkAndUser(onError)) return
        val observable = CommandExecutor.commandService.getSimilarMembers(getUserAuth(), currentNetworkId, spaceId, userId, page, perPage)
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
        // Fetches one comment by id on postId.
        val observable = CommandExecutor.commandService.getSingleComment(currentNetworkId, postId, commentId, getUserAuth())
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
        // The service takes referralToken before inviteToken, the opposite of this method's
        // parameter order.
        val observable = CommandExecutor.commandService.getSpace(currentNetworkId, spaceId, getUserAuth(), referralToken, inviteToken)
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
        // There is no guard. The call uses the intermediate network and the active auth with
        // fallback. A null or empty term is sent as null, and a null queryOptions sends null as
        // the filter.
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
        // The single cursor is routed by listType. Example: "past" with index "5" sends after=null
        // and before="5", while "upcoming" with "5" sends after="5" and before=null.
        val afterCursor = lastInstanceIndex.takeUnless { "past" == listType }
        val beforeCursor = lastInstanceIndex.takeIf { "past" == listType }
        val observable = CommandExecutor.commandService.getSpaceEventInstances(currentNetworkId, spaceId, listType, getUserAuth(), afterCursor, beforeCursor, perPage, null)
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
        val observable = CommandExecutor.commandService.getSpaceMembersBySegment(currentNetworkId, segmentId, getUserAuth(), page, perPage)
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
        val observable = CommandExecutor.commandService.getSpaceMembersNearYou(currentNetworkId, spaceId, getUserAuth(), page, perPage, null)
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
        val observable = CommandExecutor.commandService.getSpaceNewMembers(currentNetworkId, spaceId, getUserAuth(), page, perPage)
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
        // A tagId that is null or at least 0 is sent unchanged, and -1 or lower is sent as null.
        // Example: 12 is sent as 12, and -1 as null.
        val observable = CommandExecutor.commandService.getSpacePresenceMembers(currentNetworkId, spaceId, getUserAuth(), tagId.takeUnless { it != null && it <= -1L })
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
        val observable = CommandExecutor.commandService.getSpaceTopMembers(currentNetworkId, spaceId, getUserAuth(), page, perPage)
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
        // Reuses the instances endpoint with "upcoming", no cursors, one item per page and the
        // last flag set to true.
        val observable = CommandExecutor.commandService.getSpaceEventInstances(currentNetworkId, spaceId, "upcoming", getUserAuth(), null, null, 1, true)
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
        // Only the network is checked here, not the user, while getUserAuth() is still sent.
        if (checkNetwork(onError)) return
        val observable = CommandExecutor.commandService.getSpacesNotificationSettings(currentNetworkId, getUserAuth(), page, perPage)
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
        // Lists subscriptions for page in the current network.
        val observable = CommandExecutor.commandService.getSubscriptions(currentNetworkId, getUserAuth(), page)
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
        // canCreateContent.takeIf { it } sends true or null, never false.
        val observable = CommandExecutor.commandService.getTags(getUserAuth(), currentNetworkId, excludedSpaceIds, postType, term, canCreateContent.takeIf { it }, page, perPage)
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
        // The zip code, country code and optional tax id are packed by TaxBody.createForFetch.
        val observable = CommandExecutor.commandService.getTaxInfo(currentNetworkId, bundleId, planId, TaxBody.createForFetch(zipCode, countryCode, taxId), getUserAuth())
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
        // Lists token-gated purchases. The service takes the user auth first.
        val observable = CommandExecutor.commandService.getTokenGatedPurchases(getUserAuth(), currentNetworkId)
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
        // Lists upcoming charges for the current user.
        val observable = CommandExecutor.commandService.getUpcomingCharges(currentNetworkId, getUserAuth())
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
        // Takes an explicit network id and raw token instead of the current network and getUserAuth(),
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
        // Makes the same request as getUser, but under BUBBLE_SESSION.
        val observable = CommandExecutor.commandService.getUser(networkId, AuthUtil.formatBearer(userToken))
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
        // Fetches a restricted-access video by id in the current network.
        val observable = CommandExecutor.commandService.getVideo(currentNetworkId, videoId, getUserAuth())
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
        val observable = CommandExecutor.commandService.getVideoProgresses(currentNetworkId, postId, getUserAuth())
        // Sent under BUBBLE_ALL.
        sendCommand(handler, observable, onSuccess, onError, ServerErrorPolicy.BUBBLE_ALL)
    }

    // Every request in this object goes through here so each one gets its own Command carrying the
    // chosen error policy. The handler may be null; onSuccess and onError take any supertype so
    // callers can pass adapters that ignore the response body.
    private fun <T : Any> sendCommand(
        handler: SubscriptionHandler?,
        observable: Observable<T>,
        onSuccess: MNConsumer<in T>,
        onError: MNConsumer<in CommandError>,
        serverErrorPolicy: ServerErrorPolicy = ServerErrorPolicy.DEFAULT
    ): Command<T> {
        // A new Command is made for every request, so each one carries only its own policy. The
        // Command is returned, which uploadKalturaVideoAsset hands back to its caller.
        val command = Command<T>(serverErrorPolicy)
        // The casts only narrow the "in T" consumer types to the exact types Command.send takes. A
        // consumer of a supertype accepts every T.
        @Suppress("UNCHECKED_CAST")
        command.send(handler, observable, onSuccess as MNConsumer<T>, onError as MNConsumer<CommandError>)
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
        // Rates the password for email with the app token and no guard.
        sendCommand(
            handler,
            CommandExecutor.commandService.ratePassword(getAppAuthToken(), RatePasswordBody(email, password)),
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
        // Sends the map from buildPostBody as a new post. The result is typed as nullable
        // PostData.
        if (checkNetworkAndUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.post(currentNetworkId, getUserAuth(), buildPostBody(draftPost)),
            onSuccess,
            onError
        )
    }

    /**
     * Posts [draft] as a new comment. A reply always hangs under a root comment: the replied-to
     * comment when it is one, else its parent.
     */
    @JvmStatic
    fun createComment(
        handler: SubscriptionHandler?,
        draft: DraftComment,
        onSuccess: MNConsumer<CommentData>,
        onError: MNConsumer<CommandError>
    ) {
        // The body is built once from the draft and used by whichever branch runs.
        val body = CommentBody.createFromDraft(draft)
        if (draft.isReply) postChildComment(handler, draft.postId, rootCommentId(draft), body, onSuccess, onError)
        else postComment(handler, draft.postId, body, onSuccess, onError)
    }

    /** Saves the edit of [draft]; an edited reply names the root comment it hangs under. */
    @JvmStatic
    fun updateComment(
        handler: SubscriptionHandler?,
        draft: DraftComment,
        onSuccess: MNConsumer<CommentData>,
        onError: MNConsumer<CommandError>
    ) = updateComment(
        handler,
        draft.postId,
        draft.original.id,
        if (draft.isReply) rootCommentId(draft) else null,
        CommentBody.createFromDraft(draft),
        onSuccess,
        onError
    )

    // Example: replying to root comment 10 gives 10, and replying to reply 15 whose parentId is 10
    // also gives 10.
    private fun rootCommentId(draft: DraftComment): Long =
        if (draft.replyingToComment.isParent) draft.replyingToComment.id else draft.replyingToComment.parentId

    @JvmStatic
    fun postComment(
        handler: SubscriptionHandler?,
        postId: Long,
        body: CommentBody?,
        onSuccess: MNConsumer<CommentData>,
        onError: MNConsumer<CommandError>
    ) {
        // The wrapper types the result as nullable CommentData and forwards whatever arrives to
        // onSuccess.
        if (checkNetworkAndUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.postComment(currentNetworkId, postId, getUserAuth(), body),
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
        onSuccess: MNConsumer<CommentData>,
        onError: MNConsumer<CommandError>
    ) {
        // createComment passes the id from rootCommentId as replyToId.
        if (checkNetworkAndUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.postChildComment(
                currentNetworkId,
                postId,
                replyToId,
                getUserAuth(),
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
        // Success goes through RunActionConsumer with the constant 3, the same as savePost.
        if (checkNetworkAndUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.removeSavedPost(currentNetworkId, postId, getUserAuth()),
            RunActionConsumer(3, onSuccess),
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
        // Joins by sending {id=solmeBexId} to joinSpace. restoreNetworkMembership uses the same
        // endpoint with the network id.
        if (checkNetworkAndUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.joinSpace(currentNetworkId, getUserAuth(), mapOf("id" to solmeBexId)),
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
        // VideoProgressBody takes percentageWatched before playheadPosition, the reverse of this
        // method's parameters.
        sendCommand(
            handler,
            CommandExecutor.commandService.recordVideoProgress(
                currentNetworkId, postId, getUserAuth(),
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
        // All upload details travel in one map body, and the user token is the last argument.
        sendCommand(
            handler,
            CommandExecutor.commandService.kalturaStoreUpload(mapOf(
                "space_id" to spaceId,
                "upload_id" to uploadId,
                "upload_url" to uploadUrl,
                "kaltura_session" to kalturaSession,
                "asset_style" to assetStyle
            ),
                getUserAuth()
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
        // Sets the post's tags to the single space. recreate is the inverse of keepInteractions,
        // so keepInteractions true sends recreate=false.
        sendCommand(
            handler,
            CommandExecutor.commandService.patchPost(
                getUserAuth(),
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
        // instance_index may be null and is still put in the map.
        sendCommand(
            handler,
            CommandExecutor.commandService.replyRsvp(
                currentNetworkId, postId, getUserAuth(),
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
        // A blank instanceIndex becomes null inside the EventMessageBody, and the statuses are
        // sent as their values.
        sendCommand(
            handler,
            CommandExecutor.commandService.messageAllEvent(
                currentNetworkId,
                eventId,
                EventMessageBody(rsvpStatuses.map { it.value }, message,
                    instanceIndex.takeIf { StringUtils.isNotBlank(instanceIndex) }),
                getUserAuth()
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
        // Sends has_new_events=false for spaceId.
        sendCommand(
            handler,
            CommandExecutor.commandService.markEventsSeen(
                currentNetworkId,
                spaceId,
                mapOf("has_new_events" to false),
                getUserAuth()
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
        // Sends an empty Any() body and returns ChatUnreadCountData.
        sendCommand(
            handler,
            CommandExecutor.commandService.markMessagesRead(
                currentNetworkId, conversationId, getUserAuth(),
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
        // ReportMemberBody takes contextType before contextId, the reverse of this method's
        // parameters.
        sendCommand(
            handler,
            CommandExecutor.commandService.reportMember(
                getUserAuth(), currentNetworkId, memberId,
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
        // Sends an empty Any() body and discards the response.
        sendCommand(
            handler,
            CommandExecutor.commandService.markAllNotificationAsRead(getUserAuth(), currentNetworkId, Any()),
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
        // A blank originMethod is sent as null through orNullIfBlank, and the body is an empty
        // Any().
        sendCommand(
            handler,
            CommandExecutor.commandService.readNotification(
                getUserAuth(),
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
        // Lists the current user's wallets.
        sendCommand(
            handler,
            CommandExecutor.commandService.listCurrentUserWallets(currentNetworkId, getUserAuth()),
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
        // Creates a user in networkId with the app token under BUBBLE_ALL. There is no guard.
        sendCommand(
            handler,
            CommandExecutor.commandService.createNewUser(networkId, getAppAuthToken(), user),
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
        // LiveBroadcastRole.EMPTY sends an empty map; any other role is sent as join_as. The
        // network id is read from Network.current() directly.
        if (checkNetworkAndUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.joinLiveAsAttendee(
                getUserAuth(),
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
        // Leaves liveSpaceId as attendeeId, and the response is discarded.
        if (checkNetworkAndUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.leaveLiveAsAttendee(
                getUserAuth(),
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
        // attendeeIds defaults to an empty list, which is still sent as attendee_ids.
        if (checkNetworkAndUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService.inviteLiveAttendees(
                getUserAuth(),
                currentNetworkId,
                liveSpaceId,
                mapOf("attendee_ids" to attendeeIds)
            ),MNConsumer<Any?> { onSuccess.run() },onError)
    }
    // endregion

    @JvmStatic
    fun requestHashtags(
        handler: SubscriptionHandler?, term: String, text: String, spaceId: Long, targetEntityType: HashtagEntityType, targetField: HashtagField, onSuccess: MNConsumer<ListData<HashtagData>>, onError: MNConsumer<CommandError>,
    ) {
        // text goes in the body as RequestHashtagsBody, and a blank term is sent as null.
        if (checkNetworkAndUser(onError)) {
            return
        }

        sendCommand(
            handler,
            CommandExecutor.commandService
                .requestHashtags(getUserAuth(), currentNetworkId, spaceId, if (term.isBlank()) null else term, targetEntityType.type, targetField.field, RequestHashtagsBody(text)),
            MNConsumer { onSuccess.accept(it) },
            onError
        )
    }

    @JvmStatic
    fun requestInviteForSpace(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNConsumer<SpaceRequestData>, onError: MNConsumer<CommandError>) {
        if (checkNetworkAndUser(onError)) {
            return
        }

        // Requests an invite to spaceId with an empty Any() body.
        sendCommand(
            handler,
            CommandExecutor.commandService.requestInviteForSpace(currentNetworkId, spaceId, getUserAuth(), Any()),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun requestNetworkListEmail(handler: SubscriptionHandler?, email: String, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        // Uses the app token and no guard. The email travels in a one-entry map.
        val params = mapOf("email" to email)
        sendCommand(
            handler,
            CommandExecutor.commandService.requestNetworkListEmail(getAppAuthToken(), params),
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun resolveEmbeddedLink(handler: SubscriptionHandler?, link: String, type: String, onSuccess: MNBiConsumer<String, EmbeddedLinkData>, onError: MNBiConsumer<String, CommandError>) {
        // Both callbacks receive the original link with the result or the error, so a caller
        // resolving several links can match each response to its link. There is no guard.
        sendCommand(
            handler,
            CommandExecutor.commandService.resolveEmbeddedLink(getUserAuth(), mapOf("url" to link, "type" to type)),
            MNConsumer { data -> onSuccess.accept(link, data) },
            MNConsumer { error -> onError.accept(link, error) }
        )
    }

    @JvmStatic
    fun resolveMuat(handler: SubscriptionHandler?, networkId: Long, muat: String, onSuccess: MNConsumer<UserTokenData>, onError: MNConsumer<CommandError>) {
        // Wraps muat with UserAccessTokenBody.createFromMobileUserAccessToken and exchanges it via
        // userAccessToken with the app token.
        sendCommand(
            handler,
            CommandExecutor.commandService.userAccessToken(networkId, getAppAuthToken(), UserAccessTokenBody.createFromMobileUserAccessToken(muat)),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun restoreNetworkMembership(handler: SubscriptionHandler?, onSuccess: MNConsumer<UserData>, onError: MNConsumer<CommandError>) {
        if (checkNetwork(onError)) {
            return
        }

        // Sends the current network id to joinSpace as {id=networkId}.
        sendCommand(
            handler,
            CommandExecutor.commandService.joinSpace(currentNetworkId, getUserAuth(), mapOf("id" to currentNetworkId)),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun savePost(handler: SubscriptionHandler?, postId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (checkNetworkAndUser(onError)) {
            return
        }

        // Sends postId as a SavedPostBody, with success through RunActionConsumer and the constant
        // 3.
        sendCommand(
            handler,
            CommandExecutor.commandService.addSavedPost(currentNetworkId, getUserAuth(), SavedPostBody(postId)),
            RunActionConsumer(3, onSuccess),
            onError
        )
    }

    @JvmStatic
    fun saveUser(handler: SubscriptionHandler?, userData: Map<String, Any>, onSuccess: MNConsumer<UserData>, onError: MNConsumer<CommandError>) {
        if (checkNetwork(onError)) {
            return
        }

        // userData is sent unchanged as the body.
        sendCommand(
            handler,
            CommandExecutor.commandService.saveUser(currentNetworkId, getUserAuth(), userData),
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

        // The sort enums are sent as their value strings, and filterTagIds may be null.
        sendCommand(
            handler,
            CommandExecutor.commandService
                .search(
                    currentNetworkId,
                    spaceId,
                    getUserAuth(),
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

        // Searches the segments of customFieldId by term.
        sendCommand(
            handler,
            CommandExecutor.commandService
                .searchCustomFieldSegments(getUserAuth(), currentNetworkId, customFieldId, term, page, perPage),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun sendEventLog(handler: SubscriptionHandler?, body: EventLogBody, onSuccess: MNConsumer<Any?>?, onError: MNConsumer<CommandError>?) {
        // Builds a Command directly under BUBBLE_ALL, with nullable callbacks and no guard. Auth
        // comes from the fallback variant.
        Command<Any?>(ServerErrorPolicy.BUBBLE_ALL)
            .send(handler, CommandExecutor.commandService.sendEventLog(AuthUtil.getUserAuthWithFallback(), body), onSuccess, onError)
    }

    @JvmStatic
    fun sendFirstPairMessage(handler: SubscriptionHandler?, message: ChatMessageBody, onSuccess: MNConsumer<ConversationData>, onError: MNConsumer<CommandError>) {
        if (checkNetworkAndUser(onError)) {
            return
        }

        // true is passed between the auth and the message, and the auth comes from
        // AuthUtil.getUserAuth().
        sendCommand(
            handler,
            CommandExecutor.commandService
                .sendFirstPairMessage(currentNetworkId, AuthUtil.getUserAuth(), true, message),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun sendLiveStreamLog(handler: SubscriptionHandler?, body: LivestreamLogBody, livespaceId: Long, onSuccess: MNConsumer<Any?>?, onError: MNConsumer<CommandError>?) {
        // Uses the same direct Command as sendEventLog, with Network.current().id and livespaceId
        // as arguments.
        Command<Any?>(ServerErrorPolicy.BUBBLE_ALL)
            .send(handler, CommandExecutor.commandService.sendLivestreamLog(AuthUtil.getUserAuthWithFallback(), Network.current().id, livespaceId, body), onSuccess, onError)
    }


    @JvmStatic
    fun sendMagicLinkEmail(handler: SubscriptionHandler?, networkId: Long, userCredentials: ExternalUserCredentials, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        // The credentials become a UserAccessTokenBody through createFromCredentials. The call
        // uses the app token and no guard.
        sendCommand(
            handler,
            CommandExecutor.commandService.sendMagicLinkEmail(networkId, getAppAuthToken(), UserAccessTokenBody.createFromCredentials(userCredentials)),
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun sendMessage(handler: SubscriptionHandler?, conversationId: Long, message: ChatMessageBody, replyToId: Long?, onSuccess: MNConsumer<ChatMessageData>, onError: MNConsumer<CommandError>) {
        if (checkNetworkAndUser(onError)) {
            return
        }

        // replyToId may be null, and true is always passed before the auth.
        sendCommand(
            handler,
            CommandExecutor.commandService.sendMessage(
                currentNetworkId,
                conversationId,
                replyToId,
                true,
                getUserAuth(),
                message
            ),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun sendServerLog(handler: SubscriptionHandler?, body: ServerLogBody, onSuccess: MNConsumer<Any?>?, onError: MNConsumer<CommandError>?) {
        // Uses the same direct Command and fallback auth as sendEventLog.
        Command<Any?>(ServerErrorPolicy.BUBBLE_ALL)
            .send(handler, CommandExecutor.commandService.sendServerLog(AuthUtil.getUserAuthWithFallback(), body), onSuccess, onError)
    }

    @JvmStatic
    fun signOut(handler: SubscriptionHandler?, networkId: Long, userToken: String, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        // Calls userAccessToken for networkId with userToken formatted as a bearer value and no
        // body. The response is discarded.
        sendCommand(
            handler,
            CommandExecutor.commandService.userAccessToken(networkId, AuthUtil.formatBearer(userToken)),
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun synchronizeSSOUser(handler: SubscriptionHandler?, onSuccess: MNConsumer<UserData>, onError: MNConsumer<CommandError>) {
        if (checkNetworkAndUser(onError)) {
            return
        }

        // Sends an empty Any() body.
        sendCommand(
            handler,
            CommandExecutor.commandService.syncSSOUser(currentNetworkId, getUserAuth(), Any()),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun unBlacklistMember(handler: SubscriptionHandler?, memberId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (checkNetworkAndUser(onError)) {
            return
        }

        // Uses MemberToggleConsumer with the constant 4; blacklistMember uses 3.
        sendCommand(
            handler,
            CommandExecutor.commandService.unBlacklistMember(currentNetworkId, memberId, getUserAuth()),
            MemberToggleConsumer(memberId, onSuccess, 4),
            onError
        )
    }

    @JvmStatic
    fun unBlacklistPost(handler: SubscriptionHandler?, postId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (checkNetworkAndUser(onError)) {
            return
        }

        // Removes the blacklist on postId, and the response is discarded.
        sendCommand(
            handler,
            CommandExecutor.commandService.unBlacklistPost(currentNetworkId, postId, getUserAuth()),
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun unCheerComment(handler: SubscriptionHandler?, postId: Long, commentId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (checkNetworkAndUser(onError)) {
            return
        }

        // The response is discarded, and the DEFAULT policy applies.
        sendCommand(
            handler,
            CommandExecutor.commandService
                .unCheerComment(currentNetworkId, postId, commentId, getUserAuth()),
            MNConsumer { onSuccess.run() },
            onError
        )
    }

    @JvmStatic
    fun unCheerPost(handler: SubscriptionHandler?, postId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (checkNetworkAndUser(onError)) {
            return
        }

        // Uses BUBBLE_AND_HANDLE, like cheerPost.
        sendCommand(
            handler,
            CommandExecutor.commandService.unCheerPost(currentNetworkId, postId, getUserAuth()),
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

        // Uses MemberToggleConsumer with the constant 0; followUser uses 1.
        sendCommand(
            handler,
            CommandExecutor.commandService.unFollowUser(currentNetworkId, memberId, getUserAuth()),
            MemberToggleConsumer(memberId, onSuccess, 0),
            onError
        )
    }

    // @formatter:off
    @JvmStatic
    fun unlinkWallet(
        handler: SubscriptionHandler?,
        wallet: Wallet,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return

        // Only wallet.id is sent.
        val observable = CommandExecutor
            .commandService
            .unlinkWallet(
                currentNetworkId,
                wallet.id,
                getUserAuth()
            )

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

        // replyToId is null for a top-level comment. The draft-based overload passes the root id
        // for replies.
        val observable = CommandExecutor
            .commandService
            .updateComment(
                currentNetworkId,
                postId,
                commentId,
                replyToId,
                getUserAuth(),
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
        // Registers deviceToken on the installation with the app token and no guard, so it runs
        // without a signed-in user.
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

        // Uses the original post's id and the same buildPostBody map that post sends.
        val observable = CommandExecutor
            .commandService
            .updatePost(
                currentNetworkId,
                draftPost.originalPost.postId,
                getUserAuth(),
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

        // state may be null and is passed through.
        val observable = CommandExecutor
            .commandService
            .updatePostProgress(
                currentNetworkId,
                postId,
                getUserAuth(),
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

        // The update map is just the id and status "draft".
        val params = mapOf(
            "id" to postId,
            "status" to "draft"
        )

        val observable = CommandExecutor
            .commandService
            .updatePost(
                currentNetworkId,
                postId,
                getUserAuth(),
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

        // Sends last_seen_feed_ids for spaceId through updateSpace.
        val observable = CommandExecutor
            .commandService
            .updateSpace(
                currentNetworkId,
                spaceId,
                getUserAuth(),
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

        // Sends receive_notifications for spaceId through updateSpace.
        val observable = CommandExecutor
            .commandService
            .updateSpace(
                currentNetworkId,
                spaceId,
                getUserAuth(),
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

        // courseId is used as the space id, and the call sends has_new_coursework=false.
        val observable = CommandExecutor
            .commandService
            .updateSpace(
                currentNetworkId,
                courseId,
                getUserAuth(),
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

        // currentNetworkId is sent twice, as in fetchTalriNor.
        val observable = CommandExecutor
            .commandService
            .updateTalriNorItemProgress(
                getUserAuth(),
                currentNetworkId,
                currentNetworkId,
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
        // There is no guard. The optional inputs default to a null bitmap, an empty source URL and
        // a null input type, and all are packed into AssetUploadBody. The call is sent under
        // BUBBLE_PAYMENT.
        val observable = CommandExecutor
            .commandService
            .uploadAsset(
                getUserAuth(),
                AssetUploadBody(
                    assetStyle,
                    bmp,
                    assetSourceUrl,
                    inputType,
                    isMainImage
                )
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
                getUserAuth(),
                requestBody,
                isMainImage,
                externalAssetId.takeUnless { it == -1L },
                assetStyle,
                true
            )
        // The final service argument is always true, and the call is sent under BUBBLE_PAYMENT.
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
        // UrlUtil splits uploadUrl into endpoint and path, and a service is built for that
        // endpoint without the shared commandService.
        val (endpoint, path) = UrlUtil.divideEndpointAndParams(uploadUrl)

        val observable = CommandExecutor
            .getDynamicCommandService(endpoint, false)
            .uploadKalturaVideoAsset(
                path,
                requestBody
            )

        // Returns the Command to the caller.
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
        // Sent under BUBBLE_SESSION with the app token.
        val observable = CommandExecutor
            .commandService
            .userAccessToken(
                networkId,
                getAppAuthToken(),
                tokenBody
            )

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

        // The ids travel as user_ids in the body.
        val params = mapOf("user_ids" to memberIds)

        val observable = CommandExecutor
            .commandService
            .validateMemberIdsForMention(
                currentNetworkId,
                spaceId,
                getUserAuth(),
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

        // The body's third argument is always false, and the deep-link bundle token from
        // DeepLinkContext comes last.
        val observable = CommandExecutor
            .commandService
            .createExternalMembershipStatus(
                getUserAuth(),
                currentNetworkId,
                ExternalCreateMembershipStatusBody(
                    bundleId,
                    planId,
                    false,
                    bundleInviteToken,
                    DeepLinkContext.bundleTokenOrNull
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

        // Same body shape as the external variant.
        val observable = CommandExecutor
            .commandService
            .createInternalMembershipStatus(
                getUserAuth(),
                currentNetworkId,
                InternalCreateMembershipStatusBody(
                    bundleId,
                    planId,
                    false,
                    bundleInviteToken,
                    DeepLinkContext.bundleTokenOrNull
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

        // Deletes the internal status for bundleId, and the response is discarded.
        val observable = CommandExecutor
            .commandService
            .deleteInternalMembershipStatus(
                getUserAuth(),
                currentNetworkId,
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
        // There is no guard. Auth comes from the fallback variant.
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
        // AuthUtil.getUserAuth(), unlike the other calls, which use currentNetworkId and
        // getUserAuth().
        val observable = CommandExecutor
            .commandService
            .fetchConversationStarter(
                AuthUtil.getUserAuth(),
                Network.current().id,
                recipientId
            )

        // Only the message field of the response reaches onSuccess.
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

        // Fetches the external membership status for the current network.
        val observable = CommandExecutor
            .commandService
            .fetchExternalMembershipStatus(
                getUserAuth(),
                currentNetworkId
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

        // Fetches the internal status for bundleId.
        val observable = CommandExecutor
            .commandService
            .fetchInternalMembershipStatus(
                getUserAuth(),
                currentNetworkId,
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

    fun fetchProfileQuestionAnswers(
        handler: SubscriptionHandler?,
        bundleId: Long,
        onSuccess: MNConsumer<RequestAccessAnswerListData>,
        onError: MNConsumer<CommandError>
    ) {
        // Every guarded method returns right after the check. When the check is true, onError has
        // already been told and no request is sent. The check must run before
        // getUserAuth()/currentNetworkId are read.
        if (checkNetworkAndUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.commandService
                .fetchProfileQuestionAnswers(getUserAuth(), currentNetworkId, bundleId),
            onSuccess,
            onError
        )
    }

    fun fetchRequestAccessQuestions(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<MutableList<RequestAccessQuestionData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return
        // onSuccess is cast to MNConsumer<Any> and wrapped in RequestCallbackDispatcher with the
        // constant 23.
        sendCommand(
            handler,
            CommandExecutor.commandService
                .fetchRequestAccessQuestions(getUserAuth(), currentNetworkId),
            RequestCallbackDispatcher(23, onSuccess as MNConsumer<Any>),
            onError
        )
    }

    fun fetchRequestAccessStatus(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<RequestAccessStatusData>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return
        // Fetches the request-access status for the current network.
        sendCommand(
            handler,
            CommandExecutor.commandService
                .fetchRequestAccessStatus(getUserAuth(), currentNetworkId),
            onSuccess,
            onError
        )
    }

    fun generateAboutMe(
        handler: SubscriptionHandler?,
        payload: AboutMeQuestions,
        onSuccess: MNConsumer<AboutMeData>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetwork(onError)) return
        // Checks only the network and uses fallback auth. The body comes from
        // AboutMeBody.createFromQuestions.
        sendCommand(
            handler,
            CommandExecutor.commandService
                .generateAboutMe(
                    AuthUtil.getUserAuthWithFallback(),
                    currentNetworkId,
                    AboutMeBody.createFromQuestions(payload)
                ),
            onSuccess,
            onError
        )
    }

    fun getAboutMeQuestions(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<AboutMeQuestionsData>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetwork(onError)) return
        // Checks only the network and uses fallback auth.
        sendCommand(
            handler,
            CommandExecutor.commandService
                .getAboutMeQuestions(AuthUtil.getUserAuthWithFallback(), currentNetworkId),
            onSuccess,
            onError
        )
    }

    fun getAiChatCompletionItems(
        handler: SubscriptionHandler?,
        body: AiChatArrayBody,
        onSuccess: MNConsumer<AiChatArrayData>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetwork(onError)) return
        // Checks only the network and uses fallback auth.
        sendCommand(
            handler,
            CommandExecutor.commandService.aiChatCompletionItems(
                AuthUtil.getUserAuthWithFallback(),
                currentNetworkId,
                body
            ),
            onSuccess,
            onError
        )
    }

    fun getAiChatCompletionYesNo(
        handler: SubscriptionHandler?,
        body: AiChatBooleanBody,
        onSuccess: MNConsumer<AiChatBooleanData>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetwork(onError)) return
        // Checks only the network and uses fallback auth.
        sendCommand(
            handler,
            CommandExecutor.commandService.aiChatCompletionYesNo(
                AuthUtil.getUserAuthWithFallback(),
                currentNetworkId,
                body
            ),
            onSuccess,
            onError
        )
    }

    fun getFeedForAboutPage(
        handler: SubscriptionHandler?,
        query: PinnedFeedQuery,
        onSuccess: MNConsumer<ListData<FeedCard>>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return
        // Makes the same pinned-feed request as getFeed with expand true. The cards from
        // RequestCallbackDispatcher, with constant 27, are rewrapped into a new ListData whose
        // items are those cards.
        sendCommand(
            handler,
            CommandExecutor.commandService.getPinnedFeed(
                getUserAuth(),
                currentNetworkId,
                query.spaceId,
                query.pinType,
                true,
                query.paginatorQueryMap
            ),
            RequestCallbackDispatcher(27, MNConsumer<List<FeedCard>> { cards -> onSuccess.accept(ListData<FeedCard>().apply { items = cards }) }),
            onError
        )
    }

    fun getGamificationSummary(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<GamificationSummaryData>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return
        // Fetches the gamification summary.
        sendCommand(
            handler,
            CommandExecutor.commandService
                .getGamificationSummary(getUserAuth(), currentNetworkId),
            onSuccess,
            onError
        )
    }

    fun getGiftDefinitions(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<GiftDefinitionData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return
        // Lists the gift definitions.
        sendCommand(
            handler,
            CommandExecutor.commandService
                .getGiftDefinitions(getUserAuth(), currentNetworkId),
            onSuccess,
            onError
        )
    }

    fun getIndicators(
        handler: SubscriptionHandler?,
        networkId: Long,
        onSuccess: MNConsumer<ListData<IndicatorData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return
        // Sends the networkId argument, while the guard checks the current network.
        sendCommand(
            handler,
            CommandExecutor.commandService.getIndicators(getUserAuth(), networkId),
            onSuccess,
            onError
        )
    }

    fun getLatestQuizAttempt(
        handler: SubscriptionHandler?,
        postId: Long,
        onSuccess: MNConsumer<QuizAttemptThinData>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return
        // Fetches the latest quiz attempt on postId.
        sendCommand(
            handler,
            CommandExecutor.commandService
                .getLatestQuizAttempt(currentNetworkId, postId, getUserAuth()),
            onSuccess,
            onError
        )
    }

    fun getQuizAttempt(
        handler: SubscriptionHandler?,
        postId: Long,
        attemptId: Long,
        onSuccess: MNConsumer<QuizAttemptData>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return
        // Fetches attemptId on postId.
        sendCommand(
            handler,
            CommandExecutor.commandService
                .getQuizAttempt(currentNetworkId, postId, attemptId, getUserAuth()),
            onSuccess,
            onError
        )
    }

    fun getTextEnhancementTypes(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<TextEnhancementTypeData>>,
        onError: MNConsumer<CommandError>
    ) {
        // There is no guard. Auth comes from the fallback variant.
        sendCommand(
            handler,
            CommandExecutor.commandService
                .getTextEnhancementTypes(AuthUtil.getUserAuthWithFallback()),
            onSuccess,
            onError
        )
    }

    fun rateAiInteraction(
        handler: SubscriptionHandler?,
        interactionId: Long,
        sentiment: AiSentiment,
        targetableType: TargetableType,
        targetableId: Long,
        interactionIndex: Int?,
        onSuccess: MNConsumer<Any>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetwork(onError)) return
        // The body comes from AiInteractionBody.createForOpenAiInteraction, and interactionIndex
        // may be null.
        sendCommand(
            handler,
            CommandExecutor.commandService.rateAiInteraction(
                AuthUtil.getUserAuthWithFallback(),
                currentNetworkId,
                interactionId,
                AiInteractionBody.createForOpenAiInteraction(
                    sentiment, targetableType, targetableId, interactionIndex
                )
            ),
            onSuccess,
            onError
        )
    }

    fun sendGift(
        handler: SubscriptionHandler?,
        userId: Long,
        giftDefinitionId: Long,
        contextType: String?,
        contextId: Long?,
        message: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return
        // The context values may be null. Success goes through RunActionConsumer with the constant
        // 21.
        sendCommand(
            handler,
            CommandExecutor.commandService.sendGift(
                getUserAuth(),
                currentNetworkId,
                SendGiftBody(
                    userId,
                    giftDefinitionId,
                    contextType,
                    contextId,
                    message
                )
            ),
            RunActionConsumer(21, onSuccess),
            onError
        )
    }

    fun sendImportedSubscriptionsVerificationEmail(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<EmailValidationData>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return
        // Sends the verification email for imported subscriptions.
        sendCommand(
            handler,
            CommandExecutor.commandService
                .sendImportedSubscriptionsVerificationEmail(currentNetworkId, getUserAuth()),
            onSuccess,
            onError
        )
    }

    fun submitProfileQuestionAnswers(
        handler: SubscriptionHandler?,
        answers: RequestAccessBody,
        bundleId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return
        // Success goes through RunActionConsumer with the constant 24.
        sendCommand(
            handler,
            CommandExecutor.commandService.submitProfileQuestionAnswers(
                getUserAuth(), currentNetworkId, bundleId, answers
            ),
            RunActionConsumer(24, onSuccess),
            onError
        )
    }

    fun submitQuizAttempt(
        handler: SubscriptionHandler?,
        postId: Long,
        quizAttempt: QuizAttemptThinData,
        onSuccess: MNConsumer<QuizAttemptData>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return
        // Only quizAttempt.id is sent.
        sendCommand(
            handler,
            CommandExecutor.commandService
                .submitQuizAttempt(currentNetworkId, postId, quizAttempt.id, getUserAuth()),
            onSuccess,
            onError
        )
    }

    fun submitRequestAccessAnswers(
        handler: SubscriptionHandler?,
        answers: RequestAccessBody,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return
        // Success goes through RunActionConsumer with the constant 13.
        sendCommand(
            handler,
            CommandExecutor.commandService
                .submitRequestAccessAnswers(getUserAuth(), currentNetworkId, answers),
            RunActionConsumer(13, onSuccess),
            onError
        )
    }

    fun updateMuteForConversation(
        handler: SubscriptionHandler?,
        conversationId: Long,
        muted: Boolean,
        onSuccess: MNAction?,
        onError: MNConsumer<CommandError>
    ) {
        // A null onSuccess is replaced by an empty MNAction, so CommentActionConsumer, with
        // constant 11, always gets an action.
        if (checkNetworkAndUser(onError)) return
        // Unlike the other methods, this takes auth from AuthUtil.getUserAuth() and the network
        // from Network.current() rather than the shared helpers.
        sendCommand(
            handler,
            CommandExecutor.commandService
                .updateMuteForSpace(AuthUtil.getUserAuth(), Network.current().id, conversationId, muted),
            CommentActionConsumer(11, onSuccess ?: MNAction { }),
            onError
        )
    }

    @JvmStatic
    fun getNetwork(
        handler: SubscriptionHandler?,
        networkId: Long,
        userToken: String,
        onSuccess: MNConsumer<NetworkData>,
        onError: MNConsumer<CommandError>
    ) {
        // Formats the raw userToken as a bearer value and uses BUBBLE_SESSION. There is no guard.
        sendCommand(
            handler,
            CommandExecutor.commandService
                .getNetworkDetail(networkId, AuthUtil.formatBearer(userToken)),
            onSuccess,
            onError,
            ServerErrorPolicy.BUBBLE_SESSION
        )
    }

    @JvmStatic
    fun getBundle(
        handler: SubscriptionHandler?,
        networkId: Long,
        bundleId: Long,
        bundleInviteToken: String? = null,
        onSuccess: MNConsumer<BundleData>,
        onError: MNConsumer<CommandError>
    ) {
        // Adds the deep-link bundle token before bundleInviteToken, and uses fallback user auth.
        sendCommand(
            handler,
            CommandExecutor.commandService.getBundle(
                networkId,
                bundleId,
                DeepLinkContext.bundleTokenOrNull,
                bundleInviteToken,
                AuthUtil.getUserAuthWithFallback()
            ),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun updatePost(
        handler: SubscriptionHandler?,
        postId: Long,
        text: String,
        notifyAllMembers: Boolean,
        type: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return
        // Sends only text, type, id and notify_all_members. Success goes through RunActionConsumer
        // with the constant 6.
        sendCommand(
            handler,
            CommandExecutor.commandService.updatePost(
                currentNetworkId,
                postId,
                getUserAuth(),
                mapOf(
                    "text" to text,
                    "type" to type,
                    "id" to postId,
                    "notify_all_members" to notifyAllMembers
                )
            ),
            RunActionConsumer(6, onSuccess),
            onError
        )
    }
}
