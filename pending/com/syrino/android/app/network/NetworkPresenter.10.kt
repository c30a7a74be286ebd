package com.syrino.android.app.network

import android.annotation.SuppressLint
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.data.constants.ServerErrorPolicy
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.TextEnhancementTypeData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.RequestAccessQuestionData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.json.request.AboutMeBody
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeData
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeQuestionsData
import com.syrino.android.features.ai.constants.AiSentiment
import com.syrino.android.features.ai.json.request.AiChatArrayBody
import com.syrino.android.features.ai.json.request.AiChatBooleanBody
import com.syrino.android.features.ai.json.request.AiInteractionBody
import com.syrino.android.features.ai.json.response.AiChatArrayData
import com.syrino.android.features.ai.json.response.AiChatBooleanData
import com.syrino.android.features.feed.query.PinnedFeedQuery
import com.syrino.android.features.gamification.data.GamificationSummaryData
import com.syrino.android.features.gamification.data.GiftDefinitionData
import com.syrino.android.features.gamification.data.request.SendGiftBody
import com.syrino.android.features.indicators.data.IndicatorData
import com.syrino.android.features.migration.json.response.EmailValidationData
import com.syrino.android.features.onboarding.models.rest.request.RequestAccessBody
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessAnswerListData
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessStatusData
import com.syrino.android.features.quiz.data.QuizAttemptData
import com.syrino.android.features.quiz.data.QuizAttemptThinData
import com.syrino.android.presenters.utils.SubscriptionHandler
import app.callbacks.handlers.CommentActionConsumer
import app.callbacks.handlers.RunActionConsumer
import app.network.callbacks2.RequestCallbackDispatcher
import kotlin.jvm.JvmStatic

/**
 * Every method builds a command from CommandExecutor's service and hands it to sendCommand
 * together with the handler, so results stay tied to that SubscriptionHandler, which may be null.
 */
@SuppressLint("WrongConstant")
@StabilityInferred(parameters = 1)
object NetworkPresenter {

    fun fetchProfileQuestionAnswers(
        handler: SubscriptionHandler?,
        bundleId: Long,
        onSuccess: MNConsumer<RequestAccessAnswerListData>,
        onError: MNConsumer<CommandError>
    ) {
        // Every guarded method returns right after the check. When the check is true, onError has
        // already been told and no request is sent. The check must run before
        // getCurrentUserAuth()/currentNetworkId are read.
        if (checkNetworkAndUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.getCommandService()
                .fetchProfileQuestionAnswers(getCurrentUserAuth(), currentNetworkId, bundleId),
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
        // The list result goes through RequestCallbackDispatcher with a numeric selector, not
        // straight to onSuccess. The selector value must stay paired with this request's response
        // handling.
        sendCommand(
            handler,
            CommandExecutor.getCommandService()
                .fetchRequestAccessQuestions(getCurrentUserAuth(), currentNetworkId),
            RequestCallbackDispatcher(23, onSuccess),
            onError
        )
    }

    fun fetchRequestAccessStatus(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<RequestAccessStatusData>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.getCommandService()
                .fetchRequestAccessStatus(getCurrentUserAuth(), currentNetworkId),
            onSuccess,
            onError
        )
    }

    /**
     * The AI and About Me calls use checkNetwork alone with AuthUtil.getUserAuthWithFallback().
     * They need a current network but not a signed-in user, unlike the checkNetworkAndUser calls.
     */
    fun generateAboutMe(
        handler: SubscriptionHandler?,
        payload: AboutMeQuestions,
        onSuccess: MNConsumer<AboutMeData>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetwork(onError)) return
        sendCommand(
            handler,
            CommandExecutor.getCommandService()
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
        sendCommand(
            handler,
            CommandExecutor.getCommandService()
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
        sendCommand(
            handler,
            CommandExecutor.getCommandService().aiChatCompletionItems(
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
        sendCommand(
            handler,
            CommandExecutor.getCommandService().aiChatCompletionYesNo(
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
        onSuccess: MNConsumer<ListData<SearchResultData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return
        // The literal true is a fixed flag passed to getPinnedFeed for the About page. Space, pin
        // type and paging all come from the query.
        sendCommand(
            handler,
            CommandExecutor.getCommandService().getPinnedFeed(
                getCurrentUserAuth(),
                currentNetworkId,
                query.spaceId,
                query.pinType,
                true,
                query.paginatorQueryMap
            ),
            onSuccess,
            onError
        )
    }

    fun getGamificationSummary(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<GamificationSummaryData>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.getCommandService()
                .getGamificationSummary(getCurrentUserAuth(), currentNetworkId),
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
        sendCommand(
            handler,
            CommandExecutor.getCommandService()
                .getGiftDefinitions(getCurrentUserAuth(), currentNetworkId),
            onSuccess,
            onError
        )
    }

    /**
     * The check still requires a current network and user, but the request uses the networkId
     * argument, not currentNetworkId. So indicators can be fetched for a network other than the
     * current one, as long as one is current.
     */
    fun getIndicators(
        handler: SubscriptionHandler?,
        networkId: Long,
        onSuccess: MNConsumer<ListData<IndicatorData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return
        sendCommand(
            handler,
            CommandExecutor.getCommandService().getIndicators(getCurrentUserAuth(), networkId),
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
        // The quiz and verification-email endpoints take the network id first and auth last. This
        // argument order differs from most other calls, so match it when editing.
        sendCommand(
            handler,
            CommandExecutor.getCommandService()
                .getLatestQuizAttempt(currentNetworkId, postId, getCurrentUserAuth()),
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
        sendCommand(
            handler,
            CommandExecutor.getCommandService()
                .getQuizAttempt(currentNetworkId, postId, attemptId, getCurrentUserAuth()),
            onSuccess,
            onError
        )
    }

    /**
     * This is the only request with no network or user precheck, and it sends no network id.
     * Failures therefore surface only through onError from the request itself.
     */
    fun getTextEnhancementTypes(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<TextEnhancementTypeData>>,
        onError: MNConsumer<CommandError>
    ) {
        sendCommand(
            handler,
            CommandExecutor.getCommandService()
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
        sendCommand(
            handler,
            CommandExecutor.getCommandService().rateAiInteraction(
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
        // Endpoints that return nothing useful wrap an MNAction in RunActionConsumer, so the
        // response body is discarded. Each call site passes its own numeric selector (21 here, 24,
        // 13, 6 elsewhere); keep these unchanged when copying a call.
        sendCommand(
            handler,
            CommandExecutor.getCommandService().sendGift(
                getCurrentUserAuth(),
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
        sendCommand(
            handler,
            CommandExecutor.getCommandService()
                .sendImportedSubscriptionsVerificationEmail(currentNetworkId, getCurrentUserAuth()),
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
        sendCommand(
            handler,
            CommandExecutor.getCommandService().submitProfileQuestionAnswers(
                getCurrentUserAuth(), currentNetworkId, bundleId, answers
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
        // Only the attempt id from quizAttempt is sent; the other fields in the thin data are not
        // part of the request.
        sendCommand(
            handler,
            CommandExecutor.getCommandService()
                .submitQuizAttempt(currentNetworkId, postId, quizAttempt.id, getCurrentUserAuth()),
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
        sendCommand(
            handler,
            CommandExecutor.getCommandService()
                .submitRequestAccessAnswers(getCurrentUserAuth(), currentNetworkId, answers),
            RunActionConsumer(13, onSuccess),
            onError
        )
    }

    /**
     * onSuccess is nullable here, unlike the other action-style callbacks. It is wrapped in
     * CommentActionConsumer, so the success path has to tolerate a missing action.
     */
    fun updateMuteForConversation(
        handler: SubscriptionHandler?,
        conversationId: Long,
        muted: Boolean,
        onSuccess: MNAction?,
        onError: MNConsumer<CommandError>
    ) {
        if (checkNetworkAndUser(onError)) return
        // Unlike the other methods, this takes auth from AuthUtil.getUserAuth() and the network
        // from Network.current() rather than the shared helpers. The server value is inverted:
        // muted = true is sent as false, so a caller's "muted" flag becomes the opposite flag in
        // the request.
        sendCommand(
            handler,
            CommandExecutor.getCommandService()
                .updateMuteForSpace(AuthUtil.getUserAuth(), Network.current().id, conversationId, !muted),
            CommentActionConsumer(11, onSuccess),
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
        // There is no checkNetwork guard because the caller supplies both the network id and a raw
        // user token. This lets it run before any current network or session exists. The token is
        // wrapped with AuthUtil.formatBearer, and ServerErrorPolicy.BUBBLE_SESSION is passed
        // instead of the default policy.
        sendCommand(
            handler,
            CommandExecutor.getCommandService()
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
        // There is no network or user check, so bundles can be loaded before sign-in. Auth uses
        // the fallback form. Two separate tokens are sent: one read from
        // DeepLinkContext.bundleTokenOrNull, and the explicit bundleInviteToken, which defaults to
        // null.
        sendCommand(
            handler,
            CommandExecutor.getCommandService().getBundle(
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
        // The post id goes in both the path and the "id" map entry. The map keys are the request
        // body field names.
        sendCommand(
            handler,
            CommandExecutor.getCommandService().updatePost(
                currentNetworkId,
                postId,
                getCurrentUserAuth(),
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
