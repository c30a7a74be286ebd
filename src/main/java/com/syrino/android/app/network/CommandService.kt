/*
 * Declares the app's API endpoints as Retrofit methods: the annotation gives the HTTP verb and a
 * path relative to the base URL, and Retrofit fills the request by parameter annotation, so
 * parameter order never matters. Each method returns an RxJava Observable whose request runs on
 * subscription and yields the parsed reply or an error. @JvmSuppressWildcards stops Kotlin from
 * giving generic parameters such as Map<String, Any?> wildcard types, which Retrofit rejects. A
 * null @Path or @Body throws before sending, a null @Query or @Header is left out, and an array or
 * list in @Query repeats its key once per element.
 */
package com.syrino.android.app.network

import com.syrino.android.app.analytics.json.body.EventLogBody
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.data.json.AnnouncementData
import com.syrino.android.data.json.AnswerData
import com.syrino.android.data.json.SavedPostsData
import com.syrino.android.data.json.AppConfigData
import com.syrino.android.data.json.AppTokenData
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
import com.syrino.android.data.json.LinkData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.LocationData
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
import com.syrino.android.features.aboutmegenerator.json.request.AboutMeBody
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeData
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeQuestionsData
import com.syrino.android.features.ai.json.request.AiChatArrayBody
import com.syrino.android.features.ai.json.request.AiChatBooleanBody
import com.syrino.android.features.ai.json.request.AiChatTextBody
import com.syrino.android.features.ai.json.request.AiInteractionBody
import com.syrino.android.features.ai.json.response.AiChatArrayData
import com.syrino.android.features.ai.json.response.AiChatBooleanData
import com.syrino.android.features.ai.json.response.AiChatTextData
import com.syrino.android.features.customfields.json.CustomFieldData
import com.syrino.android.data.json.FeedData
import com.syrino.android.features.gamification.data.GamificationSummaryData
import com.syrino.android.features.gamification.data.GiftDefinitionData
import com.syrino.android.features.gamification.data.GiftTransactionData
import com.syrino.android.features.gamification.data.request.SendGiftBody
import com.syrino.android.features.hashtags.json.data.HashtagData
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
import com.syrino.android.features.onboarding.external.models.rest.request.ExternalCreateMembershipStatusBody
import com.syrino.android.features.onboarding.external.models.rest.response.ExternalMembershipStatusData
import com.syrino.android.features.onboarding.internal.models.rest.request.InternalCreateMembershipStatusBody
import com.syrino.android.features.onboarding.internal.models.rest.response.InternalMembershipStatusData
import com.syrino.android.features.onboarding.models.rest.request.RequestAccessBody
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessAnswerListData
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessStatusData
import com.syrino.android.features.quiz.data.QuizAttemptData
import com.syrino.android.features.quiz.data.QuizAttemptThinData
import com.syrino.android.features.search.data.HighlightedHashtagData
import com.syrino.android.features.talrinor.models.json.body.TalriNorItemBody
import com.syrino.android.features.talrinor.models.json.data.TalriNorData
import com.syrino.android.features.talrinor.models.json.data.TalriNorItemUpdateData
import com.syrino.android.features.textenhancement.json.request.TextEnhancementRequestBody
import com.syrino.android.features.textenhancement.json.response.TextEnhancementResponseData
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.models.json.body.CreateWalletBody
import io.reactivex.Observable
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Retrofit service for the app's own API. CommandExecutor builds it once against
 * Config.getServerUrl(), so the server is a setting. Every call sends its token in the
 * Authorization header; ids that name a resource go in the path, the rest in the query or body.
 */
@JvmSuppressWildcards
interface CommandService
{
    // The saved post is identified inside SavedPostBody, not in the path; the reply is
    // SavedPostsData, the same type removeSavedPost returns, so both calls can update a saved list
    // the same way.
    @POST("api/v1/networks/{network_id}/add_saved_post")
    fun addSavedPost(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?,
        @Body savedPostBody: SavedPostBody?
    ): Observable<SavedPostsData>

    // Text form of three AI completion calls that differ only in their body and reply types:
    // AiChatTextBody goes in and AiChatTextData comes back, with the network id in the path.
    @POST("api/v1/networks/{network_id}/ai_chat_completion")
    fun aiChatCompletion(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Body body: AiChatTextBody?
    ): Observable<AiChatTextData>

    // List form: AiChatArrayBody goes in and AiChatArrayData comes back; the network id and
    // Authorization are filled exactly as in the text form.
    @POST("api/v1/networks/{network_id}/ai_chat_completion_items")
    fun aiChatCompletionItems(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Body body: AiChatArrayBody?
    ): Observable<AiChatArrayData>

    // Yes/no form: AiChatBooleanBody goes in and AiChatBooleanData comes back; a null body makes
    // Retrofit throw before any request is made.
    @POST("api/v1/networks/{network_id}/ai_chat_completion_yes_no")
    fun aiChatCompletionYesNo(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Body body: AiChatBooleanBody?
    ): Observable<AiChatBooleanData>

    // The chosen answer travels as a free-form map serialized into the JSON body; the poll's post
    // id and the network id are path segments and must be non-null, while an empty map still sends
    // a body.
    @POST("api/v1/networks/{network_id}/answer_poll/{post_id}")
    fun answerPoll(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: Map<String, Any?>?
    ): Observable<AnswerData>

    // Archiving is a DELETE with no body; the reply is typed Any, so callers learn only success or
    // failure from it, not a modeled result.
    @DELETE("api/v1/networks/{network_id}/archive_conversation/{conversation_id}")
    fun archiveConversation(
        @Path("network_id") networkId: Long?,
        @Path("conversation_id") conversationId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>

    // Blacklisting a member needs no body, only the two path ids; unBlacklistMember reverses it
    // with a DELETE on the same member id.
    @POST("api/v1/networks/{network_id}/blacklist_member/{member_id}")
    fun blacklistMember(
        @Path("network_id") networkId: Long?,
        @Path("member_id") memberId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>

    // Unlike the member variant, this one sends a BlacklistTypeBody, so the kind of blacklist is
    // chosen in the body; unBlacklistPost undoes it without any body.
    @POST("api/v1/networks/{network_id}/blacklist_post/{post_id}")
    fun blacklistPost(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Header("Authorization") authorization: String?,
        @Body blacklistTypeBody: BlacklistTypeBody?
    ): Observable<Any>

    // Bundle and plan ids fill path segments and must be non-null; bundle_token, tax_id and wallet
    // are optional query values, each dropped when null, so a plain purchase sends only the path.
    @POST("api/v1/networks/{network_id}/buy_bundle/{bundle_id}/{plan_id}")
    fun buyBundle(
        @Path("network_id") networkId: Long?,
        @Path("bundle_id") bundleId: Long?,
        @Path("plan_id") planId: Long?,
        @Query("bundle_token") bundleToken: String?,
        @Query("tax_id") taxId: String?,
        @Query("wallet") wallet: String?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>

    // Cancellation names only the bundle; no plan id is sent, unlike buyBundle and
    // changeBundlePlan, which both carry a plan id in the path.
    @POST("api/v1/networks/{network_id}/cancel_bundle/{bundle_id}")
    fun cancelBundle(
        @Path("network_id") networkId: Long?,
        @Path("bundle_id") bundleId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>

    // Switches the plan by path alone, with no body: bundle 12 moving to plan 34 gives
    // .../change_bundle_plan/12/34, and a null in either id throws.
    @PUT("api/v1/networks/{network_id}/change_bundle_plan/{bundle_id}/{new_plan_id}")
    fun changeBundlePlan(
        @Path("network_id") networkId: Long?,
        @Path("bundle_id") bundleId: Long?,
        @Path("new_plan_id") newPlanId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>

    // A comment is addressed by both its post and comment ids; the body is Any?, so any object the
    // converter can write is sent, but a null body makes Retrofit throw.
    @POST("api/v1/networks/{network_id}/cheer_comment/{post_id}/{comment_id}")
    fun cheerComment(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Path("comment_id") commentId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: Any?
    ): Observable<CheerData>

    // Post-level cheer that returns CheerData like the comment variant; unCheerPost removes it
    // with a body-less DELETE on the same post id.
    @POST("api/v1/networks/{network_id}/cheer_post/{post_id}")
    fun cheerPost(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: Any?
    ): Observable<CheerData>

    // Not scoped to a network, so it needs no network id; a UserInfoBody goes out and AppTokenData
    // comes back.
    @POST("api/v1/create_application_token")
    fun createApplicationToken(
        @Header("Authorization") authorization: String?,
        @Body body: UserInfoBody?
    ): Observable<AppTokenData>

    // Writes the external membership status that fetchExternalMembershipStatus reads back; both
    // address it by network only, with no bundle id.
    @POST("api/v1/networks/{network_id}/create_external_membership_status")
    fun createExternalMembershipStatus(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Body externalCreateMembershipStatusBody: ExternalCreateMembershipStatusBody?
    ): Observable<ExternalMembershipStatusData>

    // Creation is per network plus the body, while fetchInternalMembershipStatus and
    // deleteInternalMembershipStatus address a status by bundle id as well.
    @POST("api/v1/networks/{network_id}/create_internal_membership_status")
    fun createInternalMembershipStatus(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Body internalCreateMembershipStatusBody: InternalCreateMembershipStatusBody?
    ): Observable<InternalMembershipStatusData>

    // The new live space is placed under the space in parent_space_id; LiveSpaceBody is the
    // request and CreateLiveSpaceData the reply, and both path ids must be non-null.
    @POST("api/v1/networks/{network_id}/create_live_space/{parent_space_id}")
    fun createLiveSpace(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("parent_space_id") parentSpaceId: Long?,
        @Body body: LiveSpaceBody?
    ): Observable<CreateLiveSpaceData>

    // The path has no network id, so this call works outside any network; a UserBody goes out and
    // CommunityCreationData comes back.
    @POST("api/v1/create_network")
    fun createNetwork(
        @Header("Authorization") authorization: String?,
        @Body user: UserBody?
    ): Observable<CommunityCreationData>

    // Registers a user inside the given network from a UserBody; the reply is UserData, the same
    // type getUser and saveUser return.
    @POST("api/v1/networks/{network_id}/create_new_user")
    fun createNewUser(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?,
        @Body user: UserBody?
    ): Observable<UserData>

    // Adds a wallet described by CreateWalletBody and returns it as a Wallet, the same type
    // listCurrentUserWallets returns in a list and unlinkWallet removes.
    @POST("api/v1/networks/{network_id}/create_wallet")
    fun createWallet(
        @Path("network_id") networkId: Long?,
        @Body createWalletBody: CreateWalletBody?,
        @Header("Authorization") authorization: String?
    ): Observable<Wallet>

    // Both post and comment ids fill path segments; a null for either makes Retrofit throw instead
    // of sending a shorter URL that would name a different resource.
    @DELETE("api/v1/networks/{network_id}/delete_comment/{post_id}/{comment_id}")
    fun deleteComment(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Path("comment_id") commentId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>

    // Clears progress for one course; getCourseProgressMap reads the same course's progress and
    // updatePostProgress changes it one post at a time.
    @DELETE("api/v1/networks/{network_id}/delete_course_progress/{course_id}")
    fun deleteCourseProgress(
        @Path("network_id") networkId: Long?,
        @Path("course_id") courseId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>

    // @HTTP with hasBody is used because Retrofit's @DELETE cannot carry a body, and here an
    // EventMessageBody is sent along with the delete.
    @HTTP(method = "DELETE", path = "api/v1/networks/{network_id}/delete_event/{event_id}", hasBody = true)
    fun deleteEvent(
        @Path("network_id") networkId: Long?,
        @Path("event_id") eventId: Long?,
        @Body eventMessageBody: EventMessageBody?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>

    // The same body-carrying DELETE for one occurrence; instance_index is a String, not a number,
    // and is placed into the path as text.
    @HTTP(method = "DELETE", path = "api/v1/networks/{network_id}/delete_event_instance/{event_id}/{instance_index}", hasBody = true)
    fun deleteEventInstance(
        @Path("network_id") networkId: Long?,
        @Path("event_id") eventId: Long?,
        @Path("instance_index") instanceIndex: String?,
        @Body eventMessageBody: EventMessageBody?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>

    // Removes the internal membership status for bundle_id; the same bundle id addresses it in
    // fetchInternalMembershipStatus.
    @DELETE("api/v1/networks/{network_id}/delete_internal_membership_status/{bundle_id}")
    fun deleteInternalMembershipStatus(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("bundle_id") bundleId: Long?
    ): Observable<Any>

    // The space's id goes into the solme_bex_id segment; no body is sent and the reply is typed
    // Any, so nothing in it is modeled.
    @DELETE("api/v1/networks/{network_id}/delete_ownable_space_membership/{solme_bex_id}")
    fun deleteOwnableSpaceMembership(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("solme_bex_id") solmeBexId: Long?
    ): Observable<Any>

    // Deletes by post id with no body; the Any reply carries nothing that the signature relies on,
    // only success or failure.
    @DELETE("api/v1/networks/{network_id}/delete_post/{post_id}")
    fun deletePost(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>

    // Besides the network id, the only input is the Authorization header: no user id, query value
    // or body is sent.
    @DELETE("api/v1/networks/{network_id}/delete_user")
    fun deleteUser(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>

    // PUT with a free-form map body; the live space and attendee ids are both path segments, the
    // same pair leaveLiveAsAttendee uses.
    @PUT("api/v1/networks/{network_id}/demote_live_attendee/{live_space_id}/{attendee_id}")
    fun demoteLiveAttendee(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("live_space_id") liveSpaceId: Long?,
        @Path("attendee_id") attendeeId: Long?,
        @Body body: Map<String, Any?>?
    ): Observable<Any>

    // Only query values and no body; a null is_permanent omits the key altogether rather than
    // sending false, and a null prompt_id is likewise left out.
    @POST("api/v1/networks/{network_id}/dismiss_prompt")
    fun dismissPrompt(
        @Path("network_id") networkId: Long?,
        @Query("prompt_id") promptId: String?,
        @Query("is_permanent") isPermanent: Boolean?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>

    // Ends a live space with a body-less DELETE addressed by live_space_id, the same id
    // getLiveSpace and the attendee calls use.
    @DELETE("api/v1/networks/{network_id}/end_live_space/{live_space_id}")
    fun endLiveSpace(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("live_space_id") liveSpaceId: Long?
    ): Observable<Any>

    // Not network-scoped; the request goes in TextEnhancementRequestBody, and
    // getTextEnhancementTypes is the matching list call for enhancement types.
    @POST("api/v1/enhancement_text")
    fun enhancementText(
        @Header("Authorization") authorization: String?,
        @Body body: TextEnhancementRequestBody?
    ): Observable<TextEnhancementResponseData>

    // recipient_id is a query value, so a null recipient sends the request without that key
    // instead of failing before sending.
    @GET("api/v1/networks/{network_id}/fetch_conversation_starter")
    fun fetchConversationStarter(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Query("recipient_id") recipientId: Long?
    ): Observable<ConversationStarterData>

    // filterTypes expands into one filter_types[] key per element, e.g. [a, b] gives
    // filter_types[]=a&filter_types[]=b; a null list or per_group is simply omitted.
    @GET("api/v1/networks/{network_id}/fetch_discovery_contents/{space_id}")
    fun fetchDiscoveryContents(
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("per_group") perGroup: Int?,
        @Query("filter_types[]") filterTypes: List<String>?
    ): Observable<ListData<DiscoveryGroupData>>

    // Reads back what createExternalMembershipStatus wrote; a GET with only the network id and
    // header.
    @GET("api/v1/networks/{network_id}/fetch_external_membership_status")
    fun fetchExternalMembershipStatus(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?
    ): Observable<ExternalMembershipStatusData>

    // Per-bundle read of the internal status; a null bundle id throws because it fills a path
    // segment.
    @GET("api/v1/networks/{network_id}/fetch_internal_membership_status/{bundle_id}")
    fun fetchInternalMembershipStatus(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("bundle_id") bundleId: Long?
    ): Observable<InternalMembershipStatusData>

    // The reply is typed Any, so no model class shapes it; callers get whatever object the
    // converter builds from the body.
    @GET("api/v1/networks/{network_id}/fetch_member_similarities/{member_id}")
    fun fetchMemberSimilarities(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("member_id") memberId: Long?
    ): Observable<Any>

    // Reads the answers stored for bundle_id, the same id that submitProfileQuestionAnswers writes
    // to with a RequestAccessBody.
    @GET("api/v1/networks/{network_id}/fetch_profile_question_answers/{bundle_id}")
    fun fetchProfileQuestionAnswers(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("bundle_id") bundleId: Long?
    ): Observable<RequestAccessAnswerListData>

    // Replies with a plain List, not ListData, so there is no paging wrapper and no page parameter
    // to send.
    @GET("api/v1/networks/{network_id}/fetch_request_access_questions")
    fun fetchRequestAccessQuestions(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?
    ): Observable<List<RequestAccessQuestionData>>

    // Network-level status read with the same inputs as fetchRequestAccessQuestions; the answers
    // themselves go out through submitRequestAccessAnswers.
    @GET("api/v1/networks/{network_id}/fetch_request_access_status")
    fun fetchRequestAccessStatus(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?
    ): Observable<RequestAccessStatusData>

    // Finalizes the imported subscriptions with a free-form map body; getImportedSubscriptions
    // lists them page by page.
    @POST("api/v1/networks/{network_id}/finalize_imported_subscriptions")
    fun finalizeImportedSubscriptions(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: Map<String, Any?>?
    ): Observable<Any>

    // The followed member is named in MemberBody, whereas unFollowUser puts the member id in the
    // path instead.
    @POST("api/v1/networks/{network_id}/follow_user")
    fun followUser(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?,
        @Body memberBody: MemberBody?
    ): Observable<Any>

    // AboutMeBody goes in and AboutMeData comes back; getAboutMeQuestions is the matching read of
    // the questions for the same network.
    @POST("api/v1/networks/{network_id}/generate_about_me")
    fun generateAboutMe(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Body aboutMeBody: AboutMeBody?
    ): Observable<AboutMeData>

    // Header only: no network, path id, query or body, so the Authorization token is the call's
    // sole input.
    @POST("api/v1/generate_network_name")
    fun generateNetworkName(
        @Header("Authorization") authorization: String?
    ): Observable<NameSuggestionData>

    // Questions for the about-me text as AboutMeQuestionsData; generateAboutMe takes the matching
    // AboutMeBody.
    @GET("api/v1/networks/{network_id}/get_about_me_questions")
    fun getAboutMeQuestions(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?
    ): Observable<AboutMeQuestionsData>

    // A single announcement by id inside the network; both ids are path segments and must be
    // non-null.
    @GET("api/v1/networks/{network_id}/get_announcement/{announcement_id}")
    fun getAnnouncement(
        @Path("network_id") networkId: Long?,
        @Path("announcement_id") announcementId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<AnnouncementData>

    // bundle_token and bundle_invite_token are optional query values: with only the first set, the
    // query carries just bundle_token.
    @GET("api/v1/networks/{network_id}/get_bundle/{bundle_id}")
    fun getBundle(
        @Path("network_id") networkId: Long?,
        @Path("bundle_id") bundleId: Long?,
        @Query("bundle_token") bundleToken: String?,
        @Query("bundle_invite_token") bundleInviteToken: String?,
        @Header("Authorization") authorization: String?
    ): Observable<BundleData>

    // The header parameter is named userToken but still fills Authorization; query is Any? and is
    // written as its string form, or left out when null.
    @GET("api/v1/networks/{network_id}/get_bundle_members/{bundle_id}")
    fun getBundleMembers(
        @Path("network_id") networkId: Long?,
        @Path("bundle_id") bundleId: Long?,
        @Header("Authorization") userToken: String?,
        @Query("query") query: Any?,
        @Query("page") page: Int?,
        @Query("per_page") numberPer: Int?
    ): Observable<ListData<MemberData>>

    // A paged list of the bundle's products as SearchResultData, with page and per_page as
    // optional query values.
    @GET("api/v1/networks/{network_id}/get_bundle_products/{bundle_id}")
    fun getBundleProducts(
        @Path("network_id") networkId: Long?,
        @Path("bundle_id") bundleId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?
    ): Observable<ListData<SearchResultData>>

    // Every filter is an array that repeats its key per element, e.g. spaceIds [3, 5] gives
    // space_ids[]=3&space_ids[]=5; an empty or null array adds nothing for that key.
    @GET("api/v1/networks/{network_id}/get_bundles")
    fun getBundles(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("space_ids[]") spaceIds: LongArray?,
        @Query("excluded_bundle_ids[]") excludedBundleIds: LongArray?,
        @Query("space_types[]") spaceTypes: Array<String>?,
        @Query("sort") sort: String?,
        @Query("bundle_types[]") bundleTypes: Array<String>?,
        @Query("supported_gate_types[]") supportedGateTypes: Array<String>?
    ): Observable<ListData<BundleThinData>>

    // Pages with page_size instead of per_page, so the size key differs from most paged calls in
    // this service.
    @GET("api/v1/networks/{network_id}/get_cheers/{post_id}")
    fun getCheers(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("page") page: Int?,
        @Query("page_size") pageSize: Int?
    ): Observable<ListData<CheerData>>

    // Replies below parent_comment_id; comment_id, max_comment_id and min_comment_id are optional
    // id cursors, each omitted when null, with per_page as the size.
    @GET("api/v1/networks/{network_id}/get_children_comments/{post_id}")
    fun getChildrenComments(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("comment_id") commentId: Long?,
        @Query("parent_comment_id") parentCommentId: Long?,
        @Query("max_comment_id") maxCommentId: Long?,
        @Query("min_comment_id") minCommentId: Long?,
        @Query("per_page") perPage: Int?
    ): Observable<ListData<CommentData>>

    // Top-level counterpart of getChildrenComments: the same cursors and per_page, without
    // parent_comment_id.
    @GET("api/v1/networks/{network_id}/get_comments/{post_id}")
    fun getComments(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("comment_id") commentId: Long?,
        @Query("max_comment_id") maxCommentId: Long?,
        @Query("min_comment_id") minCommentId: Long?,
        @Query("per_page") perPage: Int?
    ): Observable<ListData<CommentData>>

    // Not network-scoped: searches networks by term, paged with page and per_page, and replies
    // with NetworkData items.
    @GET("api/v1/get_communities")
    fun getCommunities(
        @Header("Authorization") authorization: String?,
        @Query("term") term: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?
    ): Observable<ListData<NetworkData>>

    // Header-only read of AppConfigData; nothing network-specific is sent.
    @GET("api/v1/get_configuration")
    fun getConfiguration(
        @Header("Authorization") authorization: String?
    ): Observable<AppConfigData>

    // A single conversation by id; getConversations returns many, and archiveConversation and
    // markMessagesRead use the same id.
    @GET("api/v1/networks/{network_id}/get_conversation/{conversation_id}")
    fun getConversation(
        @Path("network_id") networkId: Long?,
        @Path("conversation_id") conversationId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<ConversationData>

    // filters and memberIds repeat their keys per element; member ids are a boxed Array<Long>,
    // unlike the LongArray used elsewhere, and paging uses page_size.
    @GET("api/v1/networks/{network_id}/get_conversations")
    fun getConversations(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("page") page: Int?,
        @Query("page_size") pageSize: Int?,
        @Query("term") term: String?,
        @Query("filters[]") filters: Array<String>?,
        @Query("member_ids[]") memberIds: Array<Long>?
    ): Observable<ListData<ConversationData>>

    // The course's contents for space_id as a ListData of CourseContentTinyData, with no paging
    // values sent.
    @GET("api/v1/networks/{network_id}/get_course_content/{space_id}")
    fun getCourseContent(
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<ListData<CourseContentTinyData>>

    // Progress for one course as CourseProgressData, the same type updatePostProgress returns
    // after a change.
    @GET("api/v1/networks/{network_id}/get_course_progress_map/{course_id}")
    fun getCourseProgressMap(
        @Path("network_id") networkId: Long?,
        @Path("course_id") courseId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<CourseProgressData>

    // Segments of one custom field of one user; user and field ids are path segments, and paging
    // goes in the query.
    @GET("api/v1/networks/{network_id}/get_custom_field_segments/{user_id}/{custom_field_id}")
    fun getCustomFieldSegments(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("user_id") userId: Long?,
        @Path("custom_field_id") customFieldId: Long?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?
    ): Observable<ListData<SegmentData>>

    // filters and segments_per_group are single String values, not arrays, so each is sent once or
    // omitted when null.
    @GET("api/v1/networks/{network_id}/get_custom_fields/{user_id}")
    fun getCustomFields(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("user_id") userId: Long?,
        @Query("filters") filters: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?,
        @Query("segments_per_group") segmentsPerGroup: String?
    ): Observable<ListData<CustomFieldData>>

    // Only the network id and header go out; the reply is CustomerData.
    @GET("api/v1/networks/{network_id}/get_customer_data")
    fun getCustomerData(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<CustomerData>

    // encoded = true puts url into the query as given, without percent-encoding it, so the caller
    // must pass it already encoded.
    @GET("api/v1/get_deep_link")
    fun getDeepLink(
        @Header("Authorization") authorization: String?,
        @Query("url", encoded = true) url: String?
    ): Observable<LinkData>

    // Export data for an event whose id fills the post_id segment; the reply is EventExportData.
    @GET("api/v1/networks/{network_id}/get_event_export_data/{post_id}")
    fun getEventExportData(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<EventExportData>

    // instance_index picks an occurrence as a query String and is omitted when null; expand is
    // likewise optional.
    @GET("api/v1/networks/{network_id}/get_event_instance/{event_id}")
    fun getEventInstance(
        @Path("network_id") networkId: Long?,
        @Path("event_id") eventId: Long?,
        @Query("instance_index") instanceIndex: String?,
        @Query("expand") expand: Boolean?,
        @Header("Authorization") authorization: String?
    ): Observable<EventData>

    // Replies with a plain List of MemberData, not ListData; rsvp_status is Any? and is sent as
    // its string form.
    @GET("api/v1/networks/{network_id}/get_event_members_by_r_s_v_p/{event_id}")
    fun getEventMembersByRSVP(
        @Path("network_id") networkId: Long?,
        @Path("event_id") eventId: Long?,
        @Query("rsvp_status") rsvpStatus: Any?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?,
        @Query("instance_index") instanceIndex: String?,
        @Header("Authorization") authorization: String?
    ): Observable<List<MemberData>>

    // Pass data for an event, optionally for one occurrence through instance_index, which is
    // omitted when null.
    @GET("api/v1/networks/{network_id}/get_event_pass_data/{event_id}")
    fun getEventPassData(
        @Path("network_id") networkId: Long?,
        @Path("event_id") eventId: Long?,
        @Query("instance_index") instanceIndex: String?,
        @Header("Authorization") authorization: String?
    ): Observable<EventPassData>

    // Members paged by page and per_page for member_id; getFollowingMembers has the same shape on
    // a different path.
    @GET("api/v1/networks/{network_id}/get_followed_members/{member_id}")
    fun getFollowedMembers(
        @Path("network_id") networkId: Long?,
        @Path("member_id") memberId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?
    ): Observable<ListData<MemberData>>

    // The same shape as getFollowedMembers, on the get_following_members path.
    @GET("api/v1/networks/{network_id}/get_following_members/{member_id}")
    fun getFollowingMembers(
        @Path("network_id") networkId: Long?,
        @Path("member_id") memberId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?
    ): Observable<ListData<MemberData>>

    // Header and network id only; the reply is a ListData of PurchasedBundleTinyData, like the
    // other purchase lists.
    @GET("api/v1/networks/{network_id}/get_free")
    fun getFree(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<ListData<PurchasedBundleTinyData>>

    // Gamification summary for the network, with no ids beyond it.
    @GET("api/v1/networks/{network_id}/get_gamification_summary")
    fun getGamificationSummary(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?
    ): Observable<GamificationSummaryData>

    // Paged and searchable by term; min_members and per_group are optional query filters, each
    // dropped when null.
    @GET("api/v1/networks/{network_id}/get_generated_segments")
    fun getGeneratedSegments(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?,
        @Query("term") term: String?,
        @Query("min_members") minMembers: Int?,
        @Query("per_group") perGroup: Int?
    ): Observable<ListData<GeneratedSegmentData>>

    // The query keys differ from the Kotlin names: nextToken is sent as pos, perPage as limit and
    // searchTerm as q.
    @GET("api/v1/get_gifs")
    fun getGifs(
        @Header("Authorization") authorization: String?,
        @Query("pos") nextToken: String?,
        @Query("limit") perPage: Int?,
        @Query("q") searchTerm: String?
    ): Observable<TenorGifData>

    // All gift definitions of the network, with no paging values.
    @GET("api/v1/networks/{network_id}/get_gift_definitions")
    fun getGiftDefinitions(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?
    ): Observable<ListData<GiftDefinitionData>>

    // Paged gift transactions of one user; user_id fills a path segment and must be non-null.
    @GET("api/v1/networks/{network_id}/get_gift_transactions/{user_id}")
    fun getGiftTransactions(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("user_id") userId: Long?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?
    ): Observable<ListData<GiftTransactionData>>

    // term, target_entity_type and target_field are optional; the last two are Any? and go out as
    // their string form.
    @GET("api/v1/networks/{network_id}/get_hashtags/{space_id}")
    fun getHashtags(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Query("term") term: String?,
        @Query("target_entity_type") targetEntityType: Any?,
        @Query("target_field") targetField: Any?
    ): Observable<ListData<HashtagData>>

    // Paging comes from a map whose entries each become a query pair; Retrofit throws on a null
    // map or on a null value inside it.
    @GET("api/v1/networks/{network_id}/get_highlighted_hashtags/{space_id}")
    fun getHighlightedHashtags(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @QueryMap paginationQueryMap: Map<String, Any?>?
    ): Observable<ListData<HighlightedHashtagData>>

    // Paged by page only, with no size key; finalizeImportedSubscriptions completes the same
    // subscriptions.
    @GET("api/v1/networks/{network_id}/get_imported_subscriptions")
    fun getImportedSubscriptions(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("page") page: Int?
    ): Observable<ListData<PurchasedBundleTinyData>>

    // Indicators for the network, with only the header and network id.
    @GET("api/v1/networks/{network_id}/get_indicators")
    fun getIndicators(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?
    ): Observable<ListData<IndicatorData>>

    // Instructors are listed per post_id, paged by page and per_page.
    @GET("api/v1/networks/{network_id}/get_instructors/{post_id}")
    fun getInstructors(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?
    ): Observable<ListData<MemberData>>

    // The token travels as the invite_token query value, so a null token sends the request without
    // it.
    @GET("api/v1/networks/{network_id}/get_invite_token")
    fun getInviteToken(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Query("invite_token") inviteToken: String?
    ): Observable<InviteData>

    // Latest attempt for a quiz post as QuizAttemptThinData; getQuizAttempt returns one attempt in
    // full as QuizAttemptData.
    @GET("api/v1/networks/{network_id}/get_latest_quiz_attempt/{post_id}")
    fun getLatestQuizAttempt(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<QuizAttemptThinData>

    // One live space by id as LiveSpaceData, the same type getLiveSpaces lists.
    @GET("api/v1/networks/{network_id}/get_live_space/{live_space_id}")
    fun getLiveSpace(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("live_space_id") liveSpaceId: Long?
    ): Observable<LiveSpaceData>

    // roles repeats roles[] per element, each role written as its string form; term and paging are
    // optional query values.
    @GET("api/v1/networks/{network_id}/get_live_space_attendees/{live_space_id}")
    fun getLiveSpaceAttendees(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("live_space_id") liveSpaceId: Long?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?,
        @Query("term") term: String?,
        @Query("roles[]") roles: Array<LiveBroadcastRole>?
    ): Observable<ListData<LiveAttendeeData>>

    // Usage figures for live spaces in the network, with no ids beyond it.
    @GET("api/v1/networks/{network_id}/get_live_space_usage")
    fun getLiveSpaceUsage(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?
    ): Observable<LiveSpaceUsageData>

    // All live spaces of the network, with no paging values.
    @GET("api/v1/networks/{network_id}/get_live_spaces")
    fun getLiveSpaces(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?
    ): Observable<ListData<LiveSpaceData>>

    // The search text goes as search_term, not term as in the other searches, with page and
    // per_page.
    @GET("api/v1/networks/{network_id}/get_location_suggestions")
    fun getLocationSuggestions(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?,
        @Query("search_term") searchTerm: String?
    ): Observable<ListData<LocationData>>

    // One member by id as MemberData.
    @GET("api/v1/networks/{network_id}/get_member/{member_id}")
    fun getMember(
        @Path("network_id") networkId: Long?,
        @Path("member_id") memberId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<MemberData>

    // Event instances in space_id for member_id; last_instance_index is a String cursor omitted
    // when null, and per_page sets the size.
    @GET("api/v1/networks/{network_id}/get_member_event_instances/{space_id}/{member_id}")
    fun getMemberEventInstances(
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Path("member_id") memberId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("last_instance_index") lastInstanceIndex: String?,
        @Query("per_page") perPage: Int?
    ): Observable<ListData<EventInstanceData>>

    // Paging comes as a query map, each entry one key, so a null map or a null value makes
    // Retrofit throw; expand is optional.
    @GET("api/v1/networks/{network_id}/get_member_feed/{member_id}")
    fun getMemberFeed(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("member_id") memberId: Long?,
        @Query("expand") expand: Boolean?,
        @QueryMap paginator: Map<String, Any?>?
    ): Observable<ListData<FeedData>>

    // The header parameter is named token but still fills Authorization; the reply lists
    // SolmeBexMicroWithRoleData for member_id.
    @GET("api/v1/networks/{network_id}/get_member_mide_tec/{member_id}")
    fun getMemberMideTec(
        @Path("network_id") networkId: Long?,
        @Path("member_id") memberId: Long?,
        @Header("Authorization") token: String?
    ): Observable<ListData<SolmeBexMicroWithRoleData>>

    // Personal links of a user as EmbeddedLinkData, the type resolveEmbeddedLink also returns.
    @GET("api/v1/networks/{network_id}/get_member_personal_links/{user_id}")
    fun getMemberPersonalLinks(
        @Path("network_id") networkId: Long?,
        @Path("user_id") userId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<ListData<EmbeddedLinkData>>

    // Candidates for mentions, searched by term and paged; validateMemberIdsForMention is the
    // matching check of member ids.
    @GET("api/v1/networks/{network_id}/get_members_for_mention")
    fun getMembersForMention(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?,
        @Query("term") term: String?
    ): Observable<ListData<MemberMention>>

    // One message by conversation and message ids; threads is an optional Boolean query value,
    // omitted when null.
    @GET("api/v1/networks/{network_id}/get_message/{conversation_id}/{message_id}")
    fun getMessage(
        @Path("network_id") networkId: Long?,
        @Path("conversation_id") conversationId: Long?,
        @Path("message_id") messageId: Long?,
        @Query("threads") threads: Boolean?,
        @Header("Authorization") authorization: String?
    ): Observable<ChatMessageData>

    // Every query value is optional and dropped when null, so a call with all nulls sends only the
    // network and conversation ids plus the header.
    @GET("api/v1/networks/{network_id}/get_messages/{conversation_id}")
    fun getMessages(
        @Path("network_id") networkId: Long?,
        @Path("conversation_id") conversationId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("max_message_id") maxMessageId: Long?,
        @Query("min_message_id") minMessageId: Long?,
        @Query("message_id") messageId: Long?,
        @Query("reply_to_id") replyToId: Long?,
        @Query("reconnected") reconnected: Boolean?,
        @Query("expand") expand: Boolean?,
        @Query("are_threads_enabled") areThreadsEnabled: Boolean?,
        @Query("page_size") pageSize: Int?
    ): Observable<ListData<ChatMessageData>>

    // Mobile access token for the network, with only the header and network id.
    @GET("api/v1/networks/{network_id}/get_mobile_user_access_token")
    fun getMobileUserAccessToken(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<MobileAccessToken>

    // Replies with MorePostsData for post_id; no query values are sent.
    @GET("api/v1/networks/{network_id}/get_more_posts/{post_id}")
    fun getMorePosts(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<MorePostsData>

    // Nearby members for member_id, paged by page and per_page.
    @GET("api/v1/networks/{network_id}/get_nearby_members/{member_id}")
    fun getNearbyMembers(
        @Path("network_id") networkId: Long?,
        @Path("member_id") memberId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?
    ): Observable<ListData<MemberData>>

    // Network details as NetworkData, the item type of getCommunities.
    @GET("api/v1/networks/{network_id}/get_network_detail")
    fun getNetworkDetail(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<NetworkData>

    // Mirrors getPreviousEventInstance with the same inputs; both return EventInstanceData.
    @GET("api/v1/networks/{network_id}/get_next_event_instance/{event_id}")
    fun getNextEventInstance(
        @Path("network_id") networkId: Long?,
        @Path("event_id") eventId: Long?,
        @Query("instance_index") instanceIndex: String?,
        @Header("Authorization") authorization: String?
    ): Observable<EventInstanceData>

    // Members tied to one notification, with no paging values.
    @GET("api/v1/networks/{network_id}/get_notification_members/{notification_id}")
    fun getNotificationMembers(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("notification_id") notificationId: Long?
    ): Observable<ListData<MemberData>>

    // Paged by page and per_page; readNotification and markAllNotificationAsRead work on the same
    // network id.
    @GET("api/v1/networks/{network_id}/get_notifications")
    fun getNotifications(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?
    ): Observable<ListData<NotificationData>>

    // NotifyAllData for a space, from the path ids only.
    @GET("api/v1/networks/{network_id}/get_notify_all_count/{space_id}")
    fun getNotifyAllCount(
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<NotifyAllData>

    // Header-only read of OnboardingData, not network-scoped.
    @GET("api/v1/get_onboarding")
    fun getOnboarding(
        @Header("Authorization") authorization: String?
    ): Observable<OnboardingData>

    // One of several purchase lists that share the ListData<PurchasedBundleTinyData> reply; this
    // one sends no paging values.
    @GET("api/v1/networks/{network_id}/get_other_purchases")
    fun getOtherPurchases(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?
    ): Observable<ListData<PurchasedBundleTinyData>>

    // Past subscriptions, paged by page only.
    @GET("api/v1/networks/{network_id}/get_past_subscriptions")
    fun getPastSubscriptions(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Query("page") page: Int?
    ): Observable<ListData<PurchasedBundleTinyData>>

    // Payments summary, with only the header and network id.
    @GET("api/v1/networks/{network_id}/get_payments_summary")
    fun getPaymentsSummary(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?
    ): Observable<PaymentsSummaryData>

    // Pending bundles in the shared purchase-list reply type, with no paging values.
    @GET("api/v1/networks/{network_id}/get_pending_bundles")
    fun getPendingBundles(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?
    ): Observable<ListData<PurchasedBundleTinyData>>

    // pin_type and expand are optional single values; paging comes from a query map that must hold
    // no null values.
    @GET("api/v1/networks/{network_id}/get_pinned_feed/{space_id}")
    fun getPinnedFeed(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Query("pin_type") pinType: String?,
        @Query("expand") expand: Boolean?,
        @QueryMap paginator: Map<String, Any?>?
    ): Observable<ListData<FeedData>>

    // One post by id; expand is an optional query flag, left out when null.
    @GET("api/v1/networks/{network_id}/get_post/{post_id}")
    fun getPost(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Query("expand") expand: Boolean?,
        @Header("Authorization") authorization: String?
    ): Observable<PostData>

    // The same inputs as getNextEventInstance, on the previous-instance path.
    @GET("api/v1/networks/{network_id}/get_previous_event_instance/{event_id}")
    fun getPreviousEventInstance(
        @Path("network_id") networkId: Long?,
        @Path("event_id") eventId: Long?,
        @Query("instance_index") instanceIndex: String?,
        @Header("Authorization") authorization: String?
    ): Observable<EventInstanceData>

    // Public answerers of one poll choice; post and choice ids are both path segments.
    @GET("api/v1/networks/{network_id}/get_public_answerers/{post_id}/{choice_id}")
    fun getPublicAnswerers(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Path("choice_id") choiceId: Long?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?
    ): Observable<ListData<MemberData>>

    // One purchased bundle as PurchasedBundleData, not the tiny type the purchase lists use.
    @GET("api/v1/networks/{network_id}/get_purchased_bundle/{bundle_id}")
    fun getPurchasedBundle(
        @Path("network_id") networkId: Long?,
        @Path("bundle_id") bundleId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<PurchasedBundleData>

    // All purchases in the shared list type, without paging values.
    @GET("api/v1/networks/{network_id}/get_purchases")
    fun getPurchases(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<ListData<PurchasedBundleTinyData>>

    // One quiz attempt in full; submitQuizAttempt posts to the same post and attempt ids and gets
    // the same type back.
    @GET("api/v1/networks/{network_id}/get_quiz_attempt/{post_id}/{attempt_id}")
    fun getQuizAttempt(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Path("attempt_id") attemptId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<QuizAttemptData>

    // ReferralLinkData for a space; no query values are sent.
    @GET("api/v1/networks/{network_id}/get_referral_link/{space_id}")
    fun getReferralLink(
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<ReferralLinkData>

    // Members referred in a space by user_id, paged; all three path ids must be non-null.
    @GET("api/v1/networks/{network_id}/get_referred_members/{space_id}/{user_id}")
    fun getReferredMembers(
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Path("user_id") userId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?
    ): Observable<ListData<MemberData>>

    // Saved posts as FeedData, paged through a query map; addSavedPost and removeSavedPost change
    // the set.
    @GET("api/v1/networks/{network_id}/get_saved_posts")
    fun getSavedPosts(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Query("expand") expand: Boolean?,
        @QueryMap paginator: Map<String, Any?>?
    ): Observable<ListData<FeedData>>

    // One segment by id as SegmentData.
    @GET("api/v1/networks/{network_id}/get_segment/{segment_id}")
    fun getSegment(
        @Path("network_id") networkId: Long?,
        @Path("segment_id") segmentId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<SegmentData>

    // Similar members for a user within a space, with both ids in the path and paging by query.
    @GET("api/v1/networks/{network_id}/get_similar_members/{space_id}/{user_id}")
    fun getSimilarMembers(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Path("user_id") userId: Long?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?
    ): Observable<ListData<MemberData>>

    // One comment addressed by post and comment ids, with no query values.
    @GET("api/v1/networks/{network_id}/get_single_comment/{post_id}/{comment_id}")
    fun getSingleComment(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Path("comment_id") commentId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<CommentData>

    // referral_token and invite_token are optional query values, the same pair getSpace takes; the
    // reply is SolmeBexData.
    @GET("api/v1/networks/{network_id}/get_solme_bex/{space_id}")
    fun getSolmeBex(
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("referral_token") referralToken: String?,
        @Query("invite_token") inviteToken: String?
    ): Observable<SolmeBexData>

    // supported_internal_plan_gates[] repeats per array element; the spaces of a collection come
    // back as pages of SearchResultData.
    @GET("api/v1/networks/{network_id}/get_solme_bex_collection_spaces/{space_collection_id}")
    fun getSolmeBexCollectionSpaces(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("space_collection_id") spaceCollectionId: Long?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?,
        @Query("supported_internal_plan_gates[]") supportedInternalPlanGates: Array<String>?
    ): Observable<ListData<SearchResultData>>

    // NavigationMenuData for the network, with only the header and network id.
    @GET("api/v1/networks/{network_id}/get_solme_bex_navigation")
    fun getSolmeBexNavigation(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<NavigationMenuData>

    // Replies with the Space model directly rather than a type from the json packages; both tokens
    // are optional query values.
    @GET("api/v1/networks/{network_id}/get_space/{space_id}")
    fun getSpace(
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("referral_token") referralToken: String?,
        @Query("invite_token") inviteToken: String?
    ): Observable<Space>

    // filter is Any? and sent as its string form; exclude_user_ids[] repeats once per id, e.g. [7,
    // 9] gives two keys.
    @GET("api/v1/networks/{network_id}/get_space_all_members/{space_id}")
    fun getSpaceAllMembers(
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?,
        @Query("filter") filter: Any?,
        @Query("term") term: String?,
        @Query("exclude_user_ids[]") excludeUserIds: List<Long>?
    ): Observable<ListData<MemberData>>

    // after_cursor and before_cursor page by cursor, each left out when null; list_type, per_page
    // and top are also optional.
    @GET("api/v1/networks/{network_id}/get_space_event_instances/{space_id}")
    fun getSpaceEventInstances(
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Query("list_type") listType: String?,
        @Header("Authorization") authorization: String?,
        @Query("after_cursor") afterCursor: String?,
        @Query("before_cursor") beforeCursor: String?,
        @Query("per_page") perPage: Int?,
        @Query("top") top: Boolean?
    ): Observable<ListData<EventInstanceData>>

    // Combines a paging query map with tag_ids[] and filter[] arrays that repeat per element, plus
    // an optional sort and two optional flags.
    @GET("api/v1/networks/{network_id}/get_space_feed/{space_id}")
    fun getSpaceFeed(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @QueryMap paginator: Map<String, Any?>?,
        @Query("tag_ids[]") tagIds: LongArray?,
        @Query("filter[]") filter: Array<String>?,
        @Query("sort") sort: String?,
        @Query("include_introduction_posts") includeIntroductionPosts: Boolean?,
        @Query("expand") expand: Boolean?
    ): Observable<ListData<FeedData>>

    // Members of one segment, paged; only the segment id addresses them, with no space id.
    @GET("api/v1/networks/{network_id}/get_space_members_by_segment/{segment_id}")
    fun getSpaceMembersBySegment(
        @Path("network_id") networkId: Long?,
        @Path("segment_id") segmentId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?
    ): Observable<ListData<MemberData>>

    // member_id is the last parameter but still fills its path segment, since Retrofit matches by
    // annotation name, not by position.
    @GET("api/v1/networks/{network_id}/get_space_members_near_you/{space_id}/{member_id}")
    fun getSpaceMembersNearYou(
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?,
        @Path("member_id") memberId: Long?
    ): Observable<ListData<MemberData>>

    // New members list of a space, paged by page and per_page.
    @GET("api/v1/networks/{network_id}/get_space_new_members/{space_id}")
    fun getSpaceNewMembers(
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?
    ): Observable<ListData<MemberData>>

    // tag_id is an optional query filter, omitted when null; no paging values are sent.
    @GET("api/v1/networks/{network_id}/get_space_presence_members/{space_id}")
    fun getSpacePresenceMembers(
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("tag_id") tagId: Long?
    ): Observable<ListData<MemberData>>

    // Top members list of a space, with the same paging shape as getSpaceNewMembers.
    @GET("api/v1/networks/{network_id}/get_space_top_members/{space_id}")
    fun getSpaceTopMembers(
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?
    ): Observable<ListData<MemberData>>

    // Per-space notification settings, paged by page and per_page.
    @GET("api/v1/networks/{network_id}/get_spaces_notification_settings")
    fun getSpacesNotificationSettings(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?
    ): Observable<ListData<NotificationSettingsData>>

    // Subscriptions paged by page only, in the shared purchase-list reply type.
    @GET("api/v1/networks/{network_id}/get_subscriptions")
    fun getSubscriptions(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("page") page: Int?
    ): Observable<ListData<PurchasedBundleTinyData>>

    // excluded_space_ids[] repeats per id; post_type, term and can_create_content are optional
    // filters, each dropped when null.
    @GET("api/v1/networks/{network_id}/get_tags")
    fun getTags(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Query("excluded_space_ids[]") excludedSpaceIds: LongArray?,
        @Query("post_type") postType: String?,
        @Query("term") term: String?,
        @Query("can_create_content") canCreateContent: Boolean?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?
    ): Observable<ListData<TagData>>

    // TalriNorData for a space, paged; updateTalriNorItemProgress writes progress for the same
    // space id.
    @GET("api/v1/networks/{network_id}/get_talri_nor/{space_id}")
    fun getTalriNor(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?
    ): Observable<TalriNorData>

    // A POST despite the get name, because Retrofit allows no @Body on a GET and TaxBody travels
    // in the body; bundle and plan ids fill the path.
    @POST("api/v1/networks/{network_id}/get_tax_info/{bundle_id}/{plan_id}")
    fun getTaxInfo(
        @Path("network_id") networkId: Long?,
        @Path("bundle_id") bundleId: Long?,
        @Path("plan_id") planId: Long?,
        @Body taxBody: TaxBody?,
        @Header("Authorization") authorization: String?
    ): Observable<TaxData>

    // Header-only list of TextEnhancementTypeData, not network-scoped.
    @GET("api/v1/get_text_enhancement_types")
    fun getTextEnhancementTypes(
        @Header("Authorization") authorization: String?
    ): Observable<ListData<TextEnhancementTypeData>>

    // Token-gated purchases in the shared purchase-list reply type.
    @GET("api/v1/networks/{network_id}/get_token_gated_purchases")
    fun getTokenGatedPurchases(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?
    ): Observable<ListData<PurchasedBundleTinyData>>

    // Upcoming charges as SubscriptionData items, with only the header and network id.
    @GET("api/v1/networks/{network_id}/get_upcoming_charges")
    fun getUpcomingCharges(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<ListData<SubscriptionData>>

    // No user id is sent; the reply is UserData, as from saveUser and createNewUser.
    @GET("api/v1/networks/{network_id}/get_user")
    fun getUser(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<UserData>

    // One video by id as RestrictedAccessVideoData.
    @GET("api/v1/networks/{network_id}/get_video/{video_id}")
    fun getVideo(
        @Path("network_id") networkId: Long?,
        @Path("video_id") videoId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<RestrictedAccessVideoData>

    // Video progress entries of a post; recordVideoProgress adds one with a VideoProgressBody.
    @GET("api/v1/networks/{network_id}/get_video_progresses/{post_id}")
    fun getVideoProgresses(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<ListData<VideoProgressData>>

    // Invitees go in a free-form map body; a null map throws, while an empty one is still sent.
    @POST("api/v1/networks/{network_id}/invite_live_attendees/{live_space_id}")
    fun inviteLiveAttendees(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("live_space_id") liveSpaceId: Long?,
        @Body body: Map<String, Any?>?
    ): Observable<Any>

    // The map body goes out as JSON and meeting data comes back; leaving goes through
    // leaveLiveAsAttendee with the live space and attendee ids.
    @POST("api/v1/networks/{network_id}/join_live_as_attendee/{live_space_id}")
    fun joinLiveAsAttendee(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("live_space_id") liveSpaceId: Long?,
        @Body body: Map<String, Any?>?
    ): Observable<ChimeMeetingData>

    // The space to join is given in the map body, not in the path; the reply is UserData.
    @POST("api/v1/networks/{network_id}/join_space")
    fun joinSpace(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: Map<String, Any?>?
    ): Observable<UserData>

    // Not network-scoped; the body map comes first among the parameters, which changes nothing, as
    // Retrofit goes by annotation.
    @POST("api/v1/kaltura_store_upload")
    fun kalturaStoreUpload(
        @Body body: Map<String, Any?>?,
        @Header("Authorization") authorization: String?
    ): Observable<KalturaStoreUploadData>

    // A DELETE with no body, addressed by live space and attendee ids, both of which must be
    // non-null.
    @DELETE("api/v1/networks/{network_id}/leave_live_as_attendee/{live_space_id}/{attendee_id}")
    fun leaveLiveAsAttendee(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("live_space_id") liveSpaceId: Long?,
        @Path("attendee_id") attendeeId: Long?
    ): Observable<Any>

    // Wallet list for the network; unlinkWallet removes one by its id.
    @GET("api/v1/networks/{network_id}/list_current_user_wallets")
    fun listCurrentUserWallets(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<ListData<Wallet>>

    // The body is Any? yet must be non-null at call time or Retrofit throws; any object the
    // converter can write will do.
    @PUT("api/v1/networks/{network_id}/mark_all_notification_as_read")
    fun markAllNotificationAsRead(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Body body: Any?
    ): Observable<Any>

    // A PUT on a space with a free-form map body; the Any reply is not modeled.
    @PUT("api/v1/networks/{network_id}/mark_events_seen/{space_id}")
    fun markEventsSeen(
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Body body: Map<String, Any?>?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>

    // Returns ChatUnreadCountData instead of an unmodeled reply; the body is Any? but must be
    // non-null.
    @PUT("api/v1/networks/{network_id}/mark_messages_read/{conversation_id}")
    fun markMessagesRead(
        @Path("network_id") networkId: Long?,
        @Path("conversation_id") conversationId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: Any?
    ): Observable<ChatUnreadCountData>

    // Messages an event's attendees with EventMessageBody, the same body type the event deletions
    // carry.
    @POST("api/v1/networks/{network_id}/message_all_event/{event_id}")
    fun messageAllEvent(
        @Path("network_id") networkId: Long?,
        @Path("event_id") eventId: Long?,
        @Body eventMessageBody: EventMessageBody?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>

    // A PATCH with a map body, while updatePost is a PUT whose body can be any type and which
    // replies with PostData.
    @PATCH("api/v1/networks/{network_id}/patch_post/{post_id}")
    fun patchPost(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Body body: Map<String, Any?>?
    ): Observable<Any>

    // Creates a post from a map body whose keys are typed String?; the reply is PostData.
    @POST("api/v1/networks/{network_id}/post")
    fun post(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: Map<String?, Any?>?
    ): Observable<PostData>

    // A reply under reply_to_id on a post; CommentBody is the same body postComment and
    // updateComment send.
    @POST("api/v1/networks/{network_id}/post_child_comment/{post_id}/{reply_to_id}")
    fun postChildComment(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Path("reply_to_id") replyToId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: CommentBody?
    ): Observable<CommentData>

    // A top-level comment on a post; the reply is CommentData.
    @POST("api/v1/networks/{network_id}/post_comment/{post_id}")
    fun postComment(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: CommentBody?
    ): Observable<CommentData>

    // Rates an AI interaction by interaction_id, with AiInteractionBody as the request.
    @POST("api/v1/networks/{network_id}/rate_ai_interaction/{interaction_id}")
    fun rateAiInteraction(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("interaction_id") interactionId: Long?,
        @Body aiInteractionBody: AiInteractionBody?
    ): Observable<Any>

    // Not network-scoped: RatePasswordBody goes in and PasswordStrengthData comes back.
    @POST("api/v1/rate_password")
    fun ratePassword(
        @Header("Authorization") authorization: String?,
        @Body ratePasswordBody: RatePasswordBody?
    ): Observable<PasswordStrengthData>

    // origin_method is an optional query value; the body is Any? but Retrofit throws if it is
    // null.
    @PUT("api/v1/networks/{network_id}/read_notification/{notification_id}")
    fun readNotification(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("notification_id") notificationId: Long?,
        @Query("origin_method") originMethod: String?,
        @Body body: Any?
    ): Observable<Any>

    // Records progress for a post's video from VideoProgressBody and returns VideoProgressData.
    @POST("api/v1/networks/{network_id}/record_video_progress/{post_id}")
    fun recordVideoProgress(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Header("Authorization") authorization: String?,
        @Body videoProgressBody: VideoProgressBody?
    ): Observable<VideoProgressData>

    // A DELETE that still returns SavedPostsData, the same type as addSavedPost.
    @DELETE("api/v1/networks/{network_id}/remove_saved_post/{post_id}")
    fun removeSavedPost(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<SavedPostsData>

    // The RSVP reply is sent as a free-form map body for the event post.
    @POST("api/v1/networks/{network_id}/reply_rsvp/{post_id}")
    fun replyRsvp(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: Map<String, Any?>?
    ): Observable<Any>

    // Report details go in ReportMemberBody; the member id is a path segment.
    @POST("api/v1/networks/{network_id}/report_member/{member_id}")
    fun reportMember(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("member_id") memberId: Long?,
        @Body reportMemberBody: ReportMemberBody?
    ): Observable<Any>

    // A POST that carries both query filters (term, target_entity_type, target_field) and a
    // RequestHashtagsBody, returning HashtagData like getHashtags.
    @POST("api/v1/networks/{network_id}/request_hashtags/{space_id}")
    fun requestHashtags(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Query("term") term: String?,
        @Query("target_entity_type") targetEntityType: Any?,
        @Query("target_field") targetField: Any?,
        @Body requestHashtagsBody: RequestHashtagsBody?
    ): Observable<ListData<HashtagData>>

    // The body is Any? but required; the reply is SpaceRequestData.
    @POST("api/v1/networks/{network_id}/request_invite_for_space/{space_id}")
    fun requestInviteForSpace(
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: Any?
    ): Observable<SpaceRequestData>

    // Not network-scoped; params is a free-form map, and the header parameter is named token while
    // still filling Authorization.
    @POST("api/v1/request_kaltura_upload_grant")
    fun requestKalturaUploadGrant(
        @Body params: Map<String, Any?>?,
        @Header("Authorization") token: String?
    ): Observable<KalturaGrantData>

    // Not network-scoped; a free-form map body, with a reply that is not modeled.
    @POST("api/v1/request_network_list_email")
    fun requestNetworkListEmail(
        @Header("Authorization") authorization: String?,
        @Body body: Map<String, Any?>?
    ): Observable<Any>

    // Not network-scoped; the request is a free-form map body and the reply is EmbeddedLinkData,
    // as from getMemberPersonalLinks.
    @POST("api/v1/resolve_embedded_link")
    fun resolveEmbeddedLink(
        @Header("Authorization") authorization: String?,
        @Body body: Map<String, Any?>?
    ): Observable<EmbeddedLinkData>

    // The user fields travel as a free-form map body; the reply is UserData.
    @POST("api/v1/networks/{network_id}/save_user")
    fun saveUser(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?,
        @Body userData: Map<String, Any?>?
    ): Observable<UserData>

    // filter_tag_ids[] and filter_types[] repeat per element; sort and sort_order are Any? and
    // sent as strings; every query value is dropped when null.
    @GET("api/v1/networks/{network_id}/search/{space_id}")
    fun search(
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?,
        @Query("term") term: String?,
        @Query("filter_tag_ids[]") filterTagIds: LongArray?,
        @Query("filter_types[]") filterTypes: List<String>?,
        @Query("sort") sort: Any?,
        @Query("sort_order") sortOrder: Any?,
        @Query("include_introductions") includeIntroductions: Boolean?
    ): Observable<ListData<SearchResultData>>

    // Searches one custom field's segments by term, paged; getCustomFieldSegments lists them per
    // user.
    @GET("api/v1/networks/{network_id}/search_custom_field_segments/{custom_field_id}")
    fun searchCustomFieldSegments(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("custom_field_id") customFieldId: Long?,
        @Query("term") term: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?
    ): Observable<ListData<SegmentData>>

    // Not network-scoped; EventLogBody goes in, and there is no reply model.
    @POST("api/v1/send_event_log")
    fun sendEventLog(
        @Header("Authorization") authorization: String?,
        @Body body: EventLogBody?
    ): Observable<Any?>

    // Unlike sendMessage there is no conversation id; the reply is ConversationData, not
    // ChatMessageData.
    @POST("api/v1/networks/{network_id}/send_first_pair_message")
    fun sendFirstPairMessage(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("expand") expand: Boolean?,
        @Body message: ChatMessageBody?
    ): Observable<ConversationData>

    // Gift details travel in SendGiftBody; there are no ids in the path beyond the network.
    @POST("api/v1/networks/{network_id}/send_gift")
    fun sendGift(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Body sendGiftBody: SendGiftBody?
    ): Observable<Any>

    // Only the network id and header; the reply is EmailValidationData.
    @POST("api/v1/networks/{network_id}/send_imported_subscriptions_verification_email")
    fun sendImportedSubscriptionsVerificationEmail(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<EmailValidationData>

    // The path key is livespace_id, not live_space_id as in the other live calls.
    @POST("api/v1/networks/{network_id}/send_livestream_log/{livespace_id}")
    fun sendLivestreamLog(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("livespace_id") livespaceId: Long?,
        @Body body: LivestreamLogBody?
    ): Observable<Any?>

    // UserAccessTokenBody is the same body type the POST userAccessToken call sends.
    @POST("api/v1/networks/{network_id}/send_magic_link_email")
    fun sendMagicLinkEmail(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?,
        @Body userAccessTokenBody: UserAccessTokenBody?
    ): Observable<Any>

    // reply_to_id and expand are optional query values; with reply_to_id null, the message is sent
    // without that key.
    @POST("api/v1/networks/{network_id}/send_message/{conversation_id}")
    fun sendMessage(
        @Path("network_id") networkId: Long?,
        @Path("conversation_id") conversationId: Long?,
        @Query("reply_to_id") replyToId: Long?,
        @Query("expand") expand: Boolean?,
        @Header("Authorization") authorization: String?,
        @Body message: ChatMessageBody?
    ): Observable<ChatMessageData>

    // Not network-scoped; ServerLogBody goes in, and there is no reply model.
    @POST("api/v1/send_server_log")
    fun sendServerLog(
        @Header("Authorization") authorization: String?,
        @Body body: ServerLogBody?
    ): Observable<Any?>

    // Answers go in RequestAccessBody, the same type submitRequestAccessAnswers sends at network
    // level.
    @POST("api/v1/networks/{network_id}/submit_profile_question_answers/{bundle_id}")
    fun submitProfileQuestionAnswers(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("bundle_id") bundleId: Long?,
        @Body answers: RequestAccessBody?
    ): Observable<Any>

    // A POST with no body; the post and attempt ids identify the attempt, and the reply is
    // QuizAttemptData.
    @POST("api/v1/networks/{network_id}/submit_quiz_attempt/{post_id}/{attempt_id}")
    fun submitQuizAttempt(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Path("attempt_id") attemptId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<QuizAttemptData>

    // Network-level counterpart of submitProfileQuestionAnswers, with no bundle id.
    @POST("api/v1/networks/{network_id}/submit_request_access_answers")
    fun submitRequestAccessAnswers(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Body answers: RequestAccessBody?
    ): Observable<Any>

    // The body is Any? but required; the reply is UserData.
    @POST("api/v1/networks/{network_id}/sync_s_s_o_user")
    fun syncSSOUser(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: Any?
    ): Observable<UserData>

    // Reverses blacklistMember for the same member id, with no body.
    @DELETE("api/v1/networks/{network_id}/un_blacklist_member/{member_id}")
    fun unBlacklistMember(
        @Path("network_id") networkId: Long?,
        @Path("member_id") memberId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>

    // Reverses blacklistPost; no BlacklistTypeBody is needed to undo it.
    @DELETE("api/v1/networks/{network_id}/un_blacklist_post/{post_id}")
    fun unBlacklistPost(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>

    // Reverses cheerComment for the same post and comment ids, with no body.
    @DELETE("api/v1/networks/{network_id}/un_cheer_comment/{post_id}/{comment_id}")
    fun unCheerComment(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Path("comment_id") commentId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>

    // Reverses cheerPost for the post id, with no body.
    @DELETE("api/v1/networks/{network_id}/un_cheer_post/{post_id}")
    fun unCheerPost(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>

    // Takes the member id in the path, unlike followUser, which sends a MemberBody.
    @DELETE("api/v1/networks/{network_id}/un_follow_user/{member_id}")
    fun unFollowUser(
        @Path("network_id") networkId: Long?,
        @Path("member_id") memberId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>

    // walletId is Any?, so the object's string form fills the path segment; a null still throws.
    @POST("api/v1/networks/{network_id}/unlink_wallet/{wallet_id}")
    fun unlinkWallet(
        @Path("network_id") networkId: Long?,
        @Path("wallet_id") walletId: Any?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>

    // A PUT of a CommentBody; reply_to_id is optional and dropped when null.
    @PUT("api/v1/networks/{network_id}/update_comment/{post_id}/{comment_id}")
    fun updateComment(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Path("comment_id") commentId: Long?,
        @Query("reply_to_id") replyToId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: CommentBody?
    ): Observable<CommentData>

    // Not network-scoped; a free-form map body, with a reply that is not modeled.
    @PUT("api/v1/update_installation")
    fun updateInstallation(
        @Header("Authorization") authorization: String?,
        @Body body: Map<String, Any?>?
    ): Observable<Any>

    // muted is a query Boolean, so a null value sends no muted key at all.
    @PUT("api/v1/networks/{network_id}/update_mute_for_space/{conversation_id}")
    fun updateMuteForSpace(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("conversation_id") conversationId: Long?,
        @Query("muted") muted: Boolean?
    ): Observable<Any>

    // A full update as a PUT with a body of any type, replying with PostData, unlike patchPost.
    @PUT("api/v1/networks/{network_id}/update_post/{post_id}")
    fun updatePost(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: Any?
    ): Observable<PostData>

    // state is a String query value; the reply is CourseProgressData.
    @PUT("api/v1/networks/{network_id}/update_post_progress/{post_id}")
    fun updatePostProgress(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("state") state: String?
    ): Observable<CourseProgressData>

    // A PUT of a free-form map body on a space; the reply is not modeled.
    @PUT("api/v1/networks/{network_id}/update_space/{space_id}")
    fun updateSpace(
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: Map<String, Any?>?
    ): Observable<Any>

    // TalriNorItemBody goes in and TalriNorItemUpdateData comes back, for the same space whose
    // TalriNorData getTalriNor reads.
    @PUT("api/v1/networks/{network_id}/update_talri_nor_item_progress/{space_id}")
    fun updateTalriNorItemProgress(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Body body: TalriNorItemBody?
    ): Observable<TalriNorItemUpdateData>

    // Not network-scoped: AssetUploadBody is sent as the body and AssetData comes back;
    // uploadAssetMultipart sends the file as a multipart part instead.
    @POST("api/v1/upload_asset")
    fun uploadAsset(
        @Header("Authorization") authorization: String?,
        @Body assetUploadBody: AssetUploadBody?
    ): Observable<AssetData>

    // @Multipart lets the unnamed MultipartBody.Part carry its own name and content, while the
    // flags ride along as optional query values.
    @Multipart
    @POST("api/v1/upload_asset_multipart")
    fun uploadAssetMultipart(
        @Header("Authorization") authorization: String?,
        @Part requestBody: MultipartBody.Part?,
        @Query("is_main_image") isMainImage: Boolean?,
        @Query("external_asset_id") externalAssetId: Long?,
        @Query("asset_style") assetStyle: String?,
        @Query("expand") expand: Boolean?
    ): Observable<AssetData>

    // The DELETE overload of userAccessToken, with no body; Kotlin tells it apart from the POST
    // overload by its parameters.
    @DELETE("api/v1/networks/{network_id}/user_access_token")
    fun userAccessToken(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>

    // The POST overload on the same path, sending UserAccessTokenBody and replying with
    // UserTokenData.
    @POST("api/v1/networks/{network_id}/user_access_token")
    fun userAccessToken(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?,
        @Body userAccessTokenBody: UserAccessTokenBody?
    ): Observable<UserTokenData>

    // The member ids to check travel in a map body; the reply lists MemberData.
    @POST("api/v1/networks/{network_id}/validate_member_ids_for_mention/{space_id}")
    fun validateMemberIdsForMention(
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: Map<String, Any?>?
    ): Observable<ListData<MemberData>>
}
