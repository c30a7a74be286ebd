/*
 * Holds the application configuration that Gson fills from a JSON payload, keyed by the names in
 * each SerializedName annotation. Every field starts at a default, most of them taken from the
 * companion object, so a key that is absent from the payload leaves that default in place. Callers
 * read limits, page sizes, throttles, links and service keys straight off the instance; the class
 * has no logic beyond isEmpty. The defaults and the human-readable size strings are separate
 * constants, so changing a byte limit means changing its matching label by hand.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.space.NetworkData

/**
 * Extends JsonData and overrides only isEmpty; all other state is plain fields that
 * deserialization writes directly.
 */
class AppConfigData : JsonData()
{
    @SerializedName("create_network_through_in_app_browser")
    var createNetworkThroughInAppBrowser: Boolean = false

    @SerializedName("disable_create_network")
    var disableCreateNetwork: Boolean = false

    @SerializedName("enable_bug_reporter")
    var enableBugReporter: Boolean = false

    /**
     * JvmField exposes this as a bare public field, so Java callers read it without a getter;
     * several fields below use it for the same reason.
     */
    @SerializedName("event_live_advance_seconds")
    @JvmField
    var eventLiveAdvanceSeconds: Int = DEFAULT_EVENT_LIVE_ADVANCE

    @SerializedName("force_upgrade")
    var forceUpgrade: Boolean = false

    @SerializedName("new_first_app_initial_experience")
    var newFirstAppInitialExperience: Boolean = false

    @SerializedName("use_strict_privacy")
    var useStrictPrivacy: Boolean = false

    @SerializedName("video_progress_frequency_seconds")
    var videoProgressFrequency: Int = 0

    @SerializedName("android_package_name")
    var androidPackageName = ""

    /**
     * Nested object parsed from its own JSON object, starting as a fresh InstallationData so
     * readers never see the nested value unset before parsing.
     */
    @SerializedName("installation")
    var installation: InstallationData = InstallationData()

    @SerializedName("post_detail_css")
    var postDetailCss = ""

    @SerializedName("post_detail_css_override")
    var postDetailCssOverride = ""

    @SerializedName("feed_stale_interval_minutes")
    var feedStaleIntervalMinutes: Int = DEFAULT_STALE_FEED_INTERVAL

    @SerializedName("data_refresh_minutes")
    var dataRefreshMinutes: Int = DEFAULT_DATA_REFRESH_MINUTES

    @SerializedName("new_activity_throttle_seconds")
    var newActivityThrottleSeconds: Int = DEFAULT_THROTTLE_NEW_ACTIVITY

    @SerializedName("past_due_reminder_seconds")
    var pastDueReminderSeconds: Int = DEFAULT_PAST_DUE_REMINDER

    /**
     * DEFAULT_FILE_MAX_SIZE is an Int constant, 25 * 1024 * 1024 = 26,214,400 bytes, widened here
     * because the field is a Long.
     */
    @SerializedName("max_file_upload_size")
    var maximumFileSize: Long = DEFAULT_FILE_MAX_SIZE.toLong()

    @SerializedName("max_file_upload_human_size")
    var maximumFileSizeHuman: String = DEFAULT_FILE_MAX_SIZE_HUMAN

    /**
     * The video default is already a Long because 2 GB does not fit in an Int.
     */
    @SerializedName("max_video_upload_size")
    var maximumVideoSize : Long = DEFAULT_VIDEO_FILE_MAX_SIZE

    @SerializedName("max_video_upload_human_size")
    var maximumVideoSizeHuman : String = DEFAULT_VIDEO_FILE_MAX_SIZE_HUMAN

    @SerializedName("link_toast_timeout_seconds")
    var linkToastTimeoutSeconds: Int = DEFAULT_LINK_TOAST_TIMEOUT

    /**
     * A fraction between zero and one, unlike videoCompletionTriggerPercentage, which uses a 0–100
     * scale; 0.95f pairs with 90 by default.
     */
    @SerializedName("video_processing_progress_cap")
    var videoProcessingProgressCap: Float = DEFAULT_VIDEO_PROCESSING_PROGRESS_CAP

    @SerializedName("video_completion_trigger_percentage")
    var videoCompletionTriggerPercentage: Int = DEFAULT_VIDEO_COMPLETION_TRIGGER_PERCENTAGE

    @SerializedName("last_seen_feed_ids_cap")
    var lastSeenFeedIdsCap : Int = DEFAULT_LAST_SEEN_FEED_IDS_CAP

    @SerializedName("live_event_check_throttle_seconds")
    var liveEventCheckThrottleSeconds : Int = DEFAULT_LIVE_EVENT_CHECK_THROTTLE

    /**
     * Declared val, so Kotlin code cannot reassign it; only deserialization writes it, as with the
     * two fields that follow.
     */
    @SerializedName("activity_indicators_event_fetch_threshold")
    val eventIndicatorFetchThrottleMinutes : Int = DEFAULT_INDICATOR_EVENT_FETCH_THROTTLE_MINUTES

    @SerializedName("activity_indicators_upcoming_events_time_to_live")
    val eventIndicatorFetchTimeToLiveMinutes : Int = DEFAULT_INDICATOR_EVENT_FETCH_TIME_TO_LIVE_MINUTES

    @SerializedName("minimum_days_before_stale_app_update_prompt")
    val minimumDaysBeforeStaleAppUpdatePrompt : Int = DEFAULT_MINIMUM_DAYS_BEFORE_STALE_APP_UPDATE_PROMPT

    /**
     * The JSON key is max_post_title_length_flex_space while the property is named for question
     * posts, so a search by either name will not find the other.
     */
    @SerializedName("max_post_title_length_flex_space")
    var maximumQuestionPostLength: Int = DEFAULT_MAX_QUESTION_POST_LENGTH

    @SerializedName("max_post_text_length")
    var maximumPostTextLength: Int = DEFAULT_MAX_POST_TEXT_LENGTH

    @SerializedName("max_choice_text_length")
    var maximumChoiceTextLength: Int = DEFAULT_MAX_CHOICE_TEXT_LENGTH

    @SerializedName("min_password_length")
    var minimumPasswordLength: Int = DEFAULT_MIN_PASSWORD_LENGTH

    @SerializedName("comment_page_size")
    var commentPageSize: Int = DEFAULT_COMMENT_PAGE_SIZE

    @SerializedName("comment_reply_page_size")
    var replyPageSize: Int = DEFAULT_REPLY_PAGE_SIZE

    /**
     * In seconds, kept separate from chatSeparatorSeconds: the default 120-second gap is much
     * shorter than the 86,400-second separator gap.
     */
    @SerializedName("message_set_gap_seconds")
    var chatSetGapSeconds: Int = DEFAULT_CHAT_GAP_SECONDS

    @SerializedName("message_date_separator_gap_seconds")
    var chatSeparatorSeconds: Int = DEFAULT_CHAT_SEPARATOR_SECONDS

    @SerializedName("message_page_size")
    var chatPageSize: Int = DEFAULT_CHAT_PAGE_SIZE

    @SerializedName("conversation_page_size")
    var conversationPageSize: Int = DEFAULT_CONVERSATION_PAGE_SIZE

    @SerializedName("max_message_length")
    var maxMessageLength: Int = DEFAULT_MAX_MESSAGE_LENGTH

    @SerializedName("max_group_conversation_members")
    var maxGroupConversationMembers: Int = DEFAULT_MAX_GROUP_CONVERSATION_MEMBERS

    @SerializedName("gif_page_size")
    var gifPageSize: Int = DEFAULT_GIF_PAGE_SIZE

    @SerializedName("gif_provider_name")
    var gifProviderName: String = ""

    @SerializedName("valid_hashtag_regex")
    var hashtagRegex: String = DEFAULT_HASHTAG_REGEX

    @SerializedName("highlighted_hashtag_page_size")
    var highlightedHashtagPageSize: Int = DEFAULT_HIGHLIGHTED_HASHTAG_PAGE_SIZE

    @SerializedName("member_custom_fields_page_size")
    var customFieldsPageSize: Int = DEFAULT_CUSTOM_FIELDS_PAGE_SIZE

    @SerializedName("member_custom_field_segments_per_group_size")
    var customFieldSegmentsPerGroupSize: Int = DEFAULT_CUSTOM_FIELD_SEGMENTS_PER_GROUP_SIZE

    @SerializedName("maximum_segment_title_length")
    var maxSegmentTitleLength: Int = DEFAULT_MAX_SEGMENT_TITLE_LENGTH

    /**
     * Declared as a read-only List but defaulted to an ArrayList; parsing replaces the whole list
     * rather than adding to it.
     */
    @SerializedName("networks")
    var networkDataList : List<NetworkData> = arrayListOf()

    @SerializedName("max_networks")
    var maximumNetworks : Int = DEFAULT_MAX_NETWORKS

    /**
     * Lower bound 0.75 is a 3:4 ratio, and the upper bound 2.3333333 is about 7:3, so crops range
     * from slightly tall to wide.
     */
    @SerializedName("min_main_image_aspect_ratio")
    var minimumImageCroppingAspectRatio : Float = 0.75f

    @SerializedName("max_main_image_aspect_ratio")
    var maximumImageCroppingAspectRatio : Float = 2.3333333f

    @SerializedName("max_personal_links")
    var maxPersonalLinks : Int = DEFAULT_MAX_PERSONAL_LINKS

    /**
     * The type is inferred as Array<String>, and the default field refers to the same array object
     * as the companion constant, so writing into its elements also changes the default seen by any
     * other instance still holding it.
     */
    @SerializedName("supported_image_types")
    var supportedImageTypes = DEFAULT_SUPPORTED_IMAGE_TYPES

    @SerializedName("supported_video_types")
    var supportedVideoTypes = DEFAULT_SUPPORTED_VIDEO_TYPES

    /**
     * Mutable so that callers can add or remove ids after parsing; it starts empty when the
     * payload has no such key.
     */
    @SerializedName("pending_invite_request_network_ids")
    var pendingInviteRequestNetworkIds : MutableList<Long> = mutableListOf()

    @SerializedName("search_page_size")
    var searchPageSize: Int = DEFAULT_SEARCH_PAGE_SIZE

    /**
     * This and the following service keys and tokens have no built-in value and come only from the
     * payload.
     */
    @SerializedName("analytics_key")
    var analyticsKey = ""

    @SerializedName("zoom_sdk_key")
    var zoomSdkKey = ""

    @SerializedName("zoom_sdk_secret")
    var zoomSdkSecret = ""

    @SerializedName("youtube_api_key")
    var youtubeApiKey = ""

    @SerializedName("datadog_app_id")
    var dataDogAppID = ""

    @SerializedName("datadog_client_token")
    var dataDogClientToken = ""

    @SerializedName("stripe_public_key")
    var stripePublicKey = ""

    @SerializedName("intercom_app_id")
    var intercomAppId = ""

    @SerializedName("intercom_api_key")
    var intercomApiKey = ""

    @SerializedName("app_download_link")
    var appDownloadLink = ""

    @SerializedName("privacy_policy_link")
    var privacyPolicyLink = ""

    @SerializedName("terms_of_use_link")
    var termsOfUseLink = ""

    @SerializedName("report_problem_link")
    var reportProblemLink = ""

    @SerializedName("help_page_link")
    var helpPageLink = ""

    @SerializedName("native_video_faq_link")
    var nativeVideoFaqLink = ""

    @SerializedName("subscription_help_page_link")
    var subscriptionHelpPageLink = ""

    @SerializedName("subscription_apple_manage_link")
    var subscriptionAppleManageLink = ""

    @SerializedName("linkedin_callback_link")
    var linkedInCallbackLink = ""

    @SerializedName("external_policy_url")
    var externalPolicyUrl = ""

    @SerializedName("external_policy_name")
    var externalPolicyName = ""

    @SerializedName("maintenance_message_url")
    var maintenanceMessageUrl = ""

    @SerializedName("universal_event_link")
    @JvmField
    var universalEventLink = ""

    @SerializedName("create_network_link")
    var createNetworkLink = ""

    @SerializedName("boot_message")
    var bootMessage = ""

    /**
     * Both maps are keyed by event type string; parsing replaces the default empty HashMap with
     * the map from JSON.
     */
    @SerializedName("external_event_type_icons")
    @JvmField
    var externalEventTypeIcons = hashMapOf<String, String>()

    @SerializedName("external_event_type_names")
    @JvmField
    var externalEventTypeNames = hashMapOf<String, String>()

    @SerializedName("max_announcement_length")
    @JvmField
    var maximumAnnouncementLength = DEFAULT_MAX_ANNOUNCEMENT_LENGTH

    @SerializedName("android_sync_calendar_link_template")
    @JvmField
    var syncCalendarLinkTemplate = ""

    @SerializedName("impression")
    var impressionData: ImpressionData = ImpressionData()

    @SerializedName("jira_reporter_email")
    var jiraAuthEmail: String = ""

    @SerializedName("jira_reporter_key")
    var jiraAuthKey: String = ""

    /**
     * In seconds; the default is 4.
     */
    @SerializedName("live_broadcast_countdown_internal_seconds")
    var countdownInternalSeconds : Int = DEFAULT_LIVE_BROADCAST_COUNTDOWN_INTERNAL_SECONDS

    @SerializedName("max_live_space_title_length")
    var maximumLiveTitleLength : Int = DEFAULT_MAX_LIVE_SPACE_TITLE_LENGTH

    /**
     * Emptiness depends only on androidPackageName: an instance counts as empty when that name is
     * blank (empty or whitespace only), whatever the other fields hold.
     */
    override fun isEmpty() = androidPackageName.isBlank()

    /**
     * Compile-time constants, apart from the two MIME-type arrays, which cannot be const and are
     * plain vals.
     */
    companion object
    {
        const val DEFAULT_EVENT_LIVE_ADVANCE = 0
        // Minutes: 24 * 60 = 1,440, which is one day.
        const val DEFAULT_STALE_FEED_INTERVAL = 24 * 60
        const val DEFAULT_DATA_REFRESH_MINUTES = 60
        const val DEFAULT_THROTTLE_NEW_ACTIVITY = 60
        // Seconds: 2 * 60 * 60 = 7,200, which is two hours.
        const val DEFAULT_PAST_DUE_REMINDER = 2 * 60 * 60
        // Int arithmetic is safe here: 26,214,400 is well below Int.MAX_VALUE.
        const val DEFAULT_FILE_MAX_SIZE = 25 * 1024 * 1024
        const val DEFAULT_FILE_MAX_SIZE_HUMAN = "25MB"
        // The L suffixes force Long arithmetic, giving 2,147,483,648 bytes; that is one more than
        // Int.MAX_VALUE, so the same product in Int would overflow to a negative value.
        const val DEFAULT_VIDEO_FILE_MAX_SIZE = 2048L * 1024L * 1024L
        const val DEFAULT_VIDEO_FILE_MAX_SIZE_HUMAN = "2GB"
        const val DEFAULT_LINK_TOAST_TIMEOUT = 7
        // Fraction of full progress, so 0.95f means 95 percent.
        const val DEFAULT_VIDEO_PROCESSING_PROGRESS_CAP = 0.95f
        const val DEFAULT_VIDEO_COMPLETION_TRIGGER_PERCENTAGE = 90
        const val DEFAULT_LAST_SEEN_FEED_IDS_CAP = 2
        const val DEFAULT_LIVE_EVENT_CHECK_THROTTLE = 30
        const val DEFAULT_INDICATOR_EVENT_FETCH_THROTTLE_MINUTES = 30
        const val DEFAULT_INDICATOR_EVENT_FETCH_TIME_TO_LIVE_MINUTES = 40
        const val DEFAULT_MINIMUM_DAYS_BEFORE_STALE_APP_UPDATE_PROMPT = 3

        const val DEFAULT_MAX_QUESTION_POST_LENGTH = 190
        const val DEFAULT_MAX_POST_TEXT_LENGTH = 20000
        const val DEFAULT_MAX_CHOICE_TEXT_LENGTH = 208
        const val DEFAULT_MIN_PASSWORD_LENGTH = 8
        const val DEFAULT_COMMENT_PAGE_SIZE = 5
        const val DEFAULT_REPLY_PAGE_SIZE = 5
        const val DEFAULT_SEARCH_PAGE_SIZE = 25
        const val DEFAULT_CHAT_GAP_SECONDS = 120
        // 86,400 seconds is exactly one day.
        const val DEFAULT_CHAT_SEPARATOR_SECONDS = 86400
        const val DEFAULT_CHAT_PAGE_SIZE = 25
        const val DEFAULT_CONVERSATION_PAGE_SIZE = 25
        const val DEFAULT_MAX_MESSAGE_LENGTH = 2000
        const val DEFAULT_MAX_GROUP_CONVERSATION_MEMBERS = 8
        const val DEFAULT_GIF_PAGE_SIZE = 25
        const val DEFAULT_CUSTOM_FIELDS_PAGE_SIZE = 25
        const val DEFAULT_CUSTOM_FIELD_SEGMENTS_PER_GROUP_SIZE = 10
        const val DEFAULT_MAX_SEGMENT_TITLE_LENGTH = 40
        const val DEFAULT_MAX_NETWORKS = 20
        const val DEFAULT_MAX_PERSONAL_LINKS = 10
        const val DEFAULT_MAX_ANNOUNCEMENT_LENGTH = 1000
        const val DEFAULT_LIVE_BROADCAST_COUNTDOWN_INTERNAL_SECONDS = 4
        const val DEFAULT_MAX_LIVE_SPACE_TITLE_LENGTH = 50
        const val DEFAULT_HIGHLIGHTED_HASHTAG_PAGE_SIZE = 25
        // The pattern has several parts. A lookbehind allows a match only at the start of the text
        // or after whitespace or '>'. The (?!\d+\b) lookahead rejects tags made only of digits.
        // The first character comes from letters, digits or the listed escaped characters, and up
        // to 29 more characters follow, giving 1–30 in all. A final lookahead then fails the match
        // if another tag character or '#' comes next. So "#2024" is rejected, "#2024abc" matches,
        // "a#tag" does not, and a 31-character tag matches nowhere rather than being cut short.
        const val DEFAULT_HASHTAG_REGEX = "(?<=^|[\\s>])#(?!\\d+\\b)[a-zA-Z\\d\u00c5\u00c1\u00c9\u00cd\u00d3\u00da\u00dd\u00c0\u00c8\u00cc\u00d2\u00d9\u00c2\u00ca\u00ce\u00d4\u00db\u00c4\u00cb\u00cf\u00d6\u00dc\u0178\u00e5\u00e1\u00e9\u00ed\u00f3\u00fa\u00fd\u00e0\u00e8\u00ec\u00f2\u00f9\u00e2\u00ea\u00ee\u00f4\u00fb\u00e4\u00eb\u00ef\u00f6\u00fc\u00ff\u00c7\u015e\u00c3\u00d5\u00d1\u0104\u0118\u012e\u0172\u00c6\u0152\u00d8\u1e9e\u00e7\u015f\u00e3\u00f5\u00f1\u0105\u0119\u012f\u0173\u00e6\u0153\u00f8\u00df][\\w\u00c5\u00c1\u00c9\u00cd\u00d3\u00da\u00dd\u00c0\u00c8\u00cc\u00d2\u00d9\u00c2\u00ca\u00ce\u00d4\u00db\u00c4\u00cb\u00cf\u00d6\u00dc\u0178\u00e5\u00e1\u00e9\u00ed\u00f3\u00fa\u00fd\u00e0\u00e8\u00ec\u00f2\u00f9\u00e2\u00ea\u00ee\u00f4\u00fb\u00e4\u00eb\u00ef\u00f6\u00fc\u00ff\u00c7\u015e\u00c3\u00d5\u00d1\u0104\u0118\u012e\u0172\u00c6\u0152\u00d8\u1e9e\u00e7\u015f\u00e3\u00f5\u00f1\u0105\u0119\u012f\u0173\u00e6\u0153\u00f8\u00df]{0,29}(?![\\w\u00c5\u00c1\u00c9\u00cd\u00d3\u00da\u00dd\u00c0\u00c8\u00cc\u00d2\u00d9\u00c2\u00ca\u00ce\u00d4\u00db\u00c4\u00cb\u00cf\u00d6\u00dc\u0178\u00e5\u00e1\u00e9\u00ed\u00f3\u00fa\u00fd\u00e0\u00e8\u00ec\u00f2\u00f9\u00e2\u00ea\u00ee\u00f4\u00fb\u00e4\u00eb\u00ef\u00f6\u00fc\u00ff\u00c7\u015e\u00c3\u00d5\u00d1\u0104\u0118\u012e\u0172\u00c6\u0152\u00d8\u1e9e\u00e7\u015f\u00e3\u00f5\u00f1\u0105\u0119\u012f\u0173\u00e6\u0153\u00f8\u00df#])"

        // Default list of image MIME types; the payload can replace it with its own list.
        val DEFAULT_SUPPORTED_IMAGE_TYPES = arrayOf(
            "image/jpg",
            "image/jpeg",
            "image/pjpeg",
            "image/png",
            "image/webp",
            "image/gif",
            "image/heic",
        )

        // Default list of video MIME types. It includes a few entries outside the video/ prefix
        // (application/ogg, image/mov, application/mxf), so checks against this list should
        // compare whole strings rather than the prefix.
        val DEFAULT_SUPPORTED_VIDEO_TYPES = arrayOf(
            "video/mp4",
            "video/webm",
            "video/ogg",
            "application/ogg",
            "video/avi",
            "video/mpeg",
            "video/3gpp",
            "video/x-ms-asf",
            "video/x-ms-wmv",
            "video/quicktime",
            "video/x-quicktime",
            "image/mov",
            "video/mp2t",
            "video/x-flv",
            "video/x-matroska",
            "application/mxf",
        )
    }
}
