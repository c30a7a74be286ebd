/*
 * Models a user record deserialized by Gson. It extends PersonThinData with account status,
 * payment and subscription state, lists of ids, RSVP and blacklist maps, privacy consents,
 * notification settings and onboarding data. There is no logic here: each field maps a JSON key
 * through @SerializedName and keeps its initializer when that key is absent. As a result, empty
 * strings, zero, false and empty collections also mean "not sent". All but five fields are
 * @JvmField public fields, and those five are plain properties with accessors. Most collections
 * are declared mutable, so holders can change them in place.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.constants.BlacklistTypes
import com.syrino.android.data.constants.PaymentPlatform
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.talrinor.models.json.data.UserOnboardingData

class UserData: PersonThinData() {
    @SerializedName("is_blacklisted")
    @JvmField
    var isBlacklisted: Boolean = false

    @SerializedName("channel_name")
    @JvmField
    var channelName: String = ""

    @SerializedName("email")
    @JvmField
    var email: String = ""

    @SerializedName("introduction")
    @JvmField
    var introduction: IntroductionData = IntroductionData()

    @SerializedName("time_zone")
    @JvmField
    var timeZone: String = ""

    @SerializedName("sso_profile_url")
    @JvmField
    var ssoProfileUrl: String = ""

    /**
     * Both coordinates default to 0.0, so a missing location cannot be told apart from the point
     * 0,0.
     */
    @SerializedName("latitude")
    @JvmField
    var latitude = 0.0

    @SerializedName("longitude")
    @JvmField
    var longitude = 0.0

    @SerializedName("needs_to_confirm")
    @JvmField
    var needsToConfirmList = mutableListOf<String>()

    @SerializedName("intercom_hash")
    @JvmField
    var intercomHash: String = ""

    @SerializedName("referral_link")
    @JvmField
    var referralLink: String = ""

    @SerializedName("ambassador_status_message")
    @JvmField
    var ambassadorStatusMessage: String = ""

    @SerializedName("ambassador_host_message")
    @JvmField
    var ambassadorHostMessage: String = ""

    @SerializedName("ambassador_congratulation_message")
    @JvmField
    var ambassadorCongratsMessage: String = ""

    @SerializedName("ambassador_new_level_reached")
    var newAmbassadorLevelReached: Boolean = false

    @SerializedName("ambassador_achieved_levels")
    @JvmField
    var ambassadorAchievedLevels = mutableListOf<AmbassadorCollectRewardData>()

    @SerializedName("follower_count")
    @JvmField
    var followersCount: Int = 0

    @SerializedName("following_count")
    @JvmField
    var followingCount: Int = 0

    @SerializedName("referral_count")
    @JvmField
    var referralCount: Int = 0

    @SerializedName("ambassador_level_id")
    var ambassadorLevelId: Int = 0

    @SerializedName("canceling_network_subscription_end_date")
    @JvmField
    var cancelingNetworkSubscriptionEndDate: String = ""

    @SerializedName("needs_to_pay")
    @JvmField
    var needsToPay: Boolean = false

    @SerializedName("has_ongoing_subscription")
    @JvmField
    var hasOngoingSubscription: Boolean = false

    @SerializedName("has_canceling_network_subscription")
    @JvmField
    var hasCancelingNetworkSubscription: Boolean = false

    @SerializedName("has_active_apple_subscription")
    @JvmField
    var hasActiveAppleSubscription: Boolean = false

    @SerializedName("needs_payment_authorization")
    var needsPaymentAuthorization: Boolean = false

    /**
     * Nullable: it stays null when the key is missing, and Gson's enum handling also gives null
     * for a value that matches no PaymentPlatform constant.
     */
    @SerializedName("next_past_due_subscription_platform")
    var nextPastDueSubscriptionPlatform: PaymentPlatform? = null

    @SerializedName("has_payments_past_due_subscription")
    var hasPastDueSubscription: Boolean = false

    /**
     * Each initializer runs per instance, so no two UserData objects share a list; Gson replaces
     * the list outright when the key is present.
     */
    @SerializedName("purchased_space_ids")
    @JvmField
    var purchasedSpaceIds = mutableListOf<Long>()

    @SerializedName("subscribed_space_ids")
    @JvmField
    var subscribedSpaceIds = mutableListOf<Long>()

    @SerializedName("subscribed_free_space_ids")
    @JvmField
    var subscribedFreeSpaceIds = mutableListOf<Long>()

    @SerializedName("pending_bundle_ids")
    @JvmField
    var pendingBundleIds = mutableListOf<Long>()

    @SerializedName("past_due_space_ids")
    @JvmField
    var pastDueSpaceIds = mutableListOf<Long>()

    @SerializedName("purchased_token_gated_bundle_space_ids")
    @JvmField
    var purchasedTokenGatedBundleSpaceIds = mutableListOf<Long>()

    @SerializedName("muted_space_conversation_ids")
    @JvmField
    var mutedSpaceChatConversationIds = mutableListOf<Long>()

    @SerializedName("notifications_disabled_space_ids")
    @JvmField
    var notificationDisabledSpaceIds = mutableListOf<Long>()

    @SerializedName("purchased_bundle_ids")
    @JvmField
    var purchasedBundleIds = mutableListOf<Long>()

    @SerializedName("subscribed_bundle_ids")
    @JvmField
    var subscribedBundleIds = mutableListOf<Long>()

    @SerializedName("previously_bought_bundle_ids")
    @JvmField
    var previouslyBoughtBundleIds = mutableListOf<Long>()

    @SerializedName("purchased_token_gated_bundle_ids")
    @JvmField
    var purchasedTokenGatedBundleIds = mutableListOf<Long>()

    @SerializedName("cheered_post_ids")
    @JvmField
    var cheeredPostIds = mutableListOf<Long>()

    @SerializedName("cheered_comment_ids")
    @JvmField
    var cheeredCommentIds = mutableListOf<Long>()

    @SerializedName("commented_post_ids")
    @JvmField
    var commentedPostIds = mutableListOf<Long>()

    @SerializedName("replied_comment_ids")
    @JvmField
    var repliedCommentIds = mutableListOf<Long>()

    /**
     * Despite the key name, its elements are UserPollData objects, and it is typed as a read-only
     * List.
     */
    @SerializedName("answered_post_ids")
    @JvmField
    var answeredPostIds: List<UserPollData> = mutableListOf()

    @SerializedName("followed_member_ids")
    @JvmField
    var followedMemberIds = mutableListOf<Long>()

    @SerializedName("blacklisted_member_ids")
    @JvmField
    var blacklistedMemberIds = mutableListOf<Long>()

    /**
     * The JSON keys here ("flex_space_ids" and the two below) differ from the property names, and
     * only the keys drive binding.
     */
    @SerializedName("flex_space_ids")
    @JvmField
    var joinedSolmeBexIds = mutableListOf<Long>()

    @SerializedName("moderator_flex_space_ids")
    @JvmField
    var moderatorSolmeBexIds = mutableListOf<Long>()

    @SerializedName("host_flex_space_ids")
    @JvmField
    var hostSolmeBexIds = mutableListOf<Long>()

    /**
     * JSON object keys are strings, and Gson converts them to Long for this map. The instance map
     * below keeps its String keys as sent.
     */
    @SerializedName("rsvps_by_event_ids")
    @JvmField
    var rsvpsMap: MutableMap<Long, RsvpResponse> = HashMap()

    @SerializedName("rsvps_by_instance_ids")
    @JvmField
    var rsvpsInstanceMap: MutableMap<String, RsvpResponse> = HashMap()

    @SerializedName("is_member")
    @JvmField
    var isMember: Boolean = false

    @SerializedName("account_banned")
    @JvmField
    var isBanned: Boolean = false

    @SerializedName("account_removed")
    @JvmField
    var isRemoved: Boolean = false

    /**
     * Like savedPostIds, this is typed as a read-only List, unlike most of the id lists.
     */
    @SerializedName("last_seen_feed_ids")
    @JvmField
    var lastSeenFeedIds = emptyList<String>()

    /**
     * Maps a post id to its BlacklistTypes value, with keys converted from JSON strings to Long.
     */
    @SerializedName("blacklisted_by_post_id")
    @JvmField
    var blacklistedPostsMap: MutableMap<Long, BlacklistTypes> = HashMap()

    @SerializedName("saved_post_ids")
    @JvmField
    var savedPostIds: List<Long> = emptyList()

    @SerializedName("has_new_events")
    @JvmField
    var hasNewEvents: Boolean = false

    @SerializedName("notification_delivery")
    @JvmField
    var notificationDeliverySettings: MutableList<NotificationDeliveryData> = mutableListOf()

    @SerializedName("notification_settings")
    @JvmField
    var notificationSettings: MutableList<NotificationSettingsData> = mutableListOf()

    @SerializedName("privacy_for_members_accepted")
    @JvmField
    var privacyMemberAccepted: Boolean = false

    @SerializedName("privacy_for_hosts_accepted")
    @JvmField
    var privacyHostAccepted: Boolean = false

    @SerializedName("privacy_for_commercial_emails_accepted")
    @JvmField
    var privacyCommercialEmailsAccepted: Boolean = false

    @SerializedName("privacy_for_activity_emails_accepted")
    @JvmField
    var privacyActivityEmailsAccepted: Boolean = false

    @SerializedName("sync_calendar_link")
    @JvmField
    var syncCalendarLink: String = ""

    @SerializedName("sync_my_calendar_link")
    @JvmField
    var syncMyCalendarLink: String = ""

    /**
     * Bound to "user_token"; the type is inferred as String from the "" default.
     */
    @SerializedName("user_token")
    @JvmField
    var newUserToken = ""

    @SerializedName("greeting_popup_delay")
    @JvmField
    var greetingPopupDelay: Long = 0

    @SerializedName("greeting_popup_url")
    @JvmField
    var greetingPopupUrl: String = ""

    @SerializedName("prompt_for_review")
    @JvmField
    var promptForReview: Boolean = false

    /**
     * Bound to "network_unread_message_count", not to a key containing "chat".
     */
    @SerializedName("network_unread_message_count")
    @JvmField
    var unreadChatCount: Int = 0

    @SerializedName("unread_notification_count")
    @JvmField
    var unreadNotificationCount: Int = 0

    @SerializedName("imported_subscriptions_pending")
    @JvmField
    var hasPendingImportedSubscriptions: Boolean = false

    /**
     * Nullable, so an absent landing space stays null and is distinct from an id of 0.
     */
    @SerializedName("landing_space_id")
    @JvmField
    var customLandingSpaceId: Long? = null

    /**
     * Starts as a fresh UserOnboardingData and is replaced wholesale when the JSON carries the
     * key.
     */
    @SerializedName("onboarding_data")
    @JvmField
    var onboardingData = UserOnboardingData()
}
