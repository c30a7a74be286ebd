/*
 * String keys naming the fields of a user record, covering identity and avatar, privacy consents,
 * id lists, location, notification and RSVP data. The text of each constant is the key itself, so
 * the text, not the Kotlin name, must stay the same wherever a field is looked up.
 */
package com.syrino.android.data.constants

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@StringDef
@Retention(AnnotationRetention.SOURCE)
annotation class UserField
{
    companion object
    {
        const val ID = "id"
        // This key and BACKGROUND_URI use hyphens instead of underscores; keep that spelling when
        // matching them.
        const val AVATAR_BITMAP = "avatar-bitmap"
        const val AVATAR_ID = "avatar_id"
        const val BACKGROUND_URI = "background-uri"
        const val BACKGROUND_IMAGE_ID = "background_image_id"
        const val CANNED_BACKGROUND_IMAGE_ID = "canned_background_image_id"
        const val NAME = "name"
        const val FIRST_NAME = "first_name"
        const val LAST_NAME = "last_name"
        const val PRIVACY_FOR_MEMBERS_ACCEPTED = "privacy_for_members_accepted"
        const val PRIVACY_FOR_HOSTS_ACCEPTED = "privacy_for_hosts_accepted"
        const val PRIVACY_FOR_ACTIVITY_EMAILS_ACCEPTED = "privacy_for_activity_emails_accepted"
        const val PRIVACY_FOR_COMMERCIAL_EMAILS_ACCEPTED = "privacy_for_commercial_emails_accepted"
        const val AMBASSADOR_NEW_LEVEL_REACHED = "ambassador_new_level_reached"
        // The keys from here through CHEERED_COMMENT_IDS name id lists, and each of them ends in
        // _ids.
        const val COMMENTED_POST_IDS = "commented_post_ids"
        const val REPLIED_COMMENT_IDS = "replied_comment_ids"
        const val ANSWERED_POST_IDS = "answered_post_ids"
        const val CHEERED_POST_IDS = "cheered_post_ids"
        const val CHEERED_COMMENT_IDS = "cheered_comment_ids"
        const val HAS_GUESSED_LOCATION = "has_guessed_location"
        // LATITUDE and LONGITUDE are separate keys from LOCATION further down.
        const val LATITUDE = "latitude"
        const val LONGITUDE = "longitude"
        const val EMAIL = "email"
        // The key text is short_bio even though the constant is named MINI_BIO.
        const val MINI_BIO = "short_bio"
        const val COMPLETED_WELCOME_CHECKLIST = "completed_welcome_checklist"
        const val USED_INTERCOM = "used_intercom"
        const val INTRODUCTION = "introduction"
        const val CUSTOM_FIELDS = "custom_fields"
        const val NOTIFICATIONS_DISABLED_SPACE_IDS = "notifications_disabled_space_ids"
        // The key text contains an extra word, embedded, that the constant name leaves out.
        const val PERSONAL_LINK_IDS = "personal_embedded_link_ids"
        const val ENABLED_FEATURES_OVERRIDES = "enabled_features_overrides"
        const val NOTIFICATION_SETTINGS = "notification_settings"
        const val ONBOARDING_DATA = "onboarding_data"
        const val LOCATION = "location"
        const val TIME_ZONE = "time_zone"
        const val NOTIFICATION_DELIVERY = "notification_delivery"
        const val RSVPS_BY_EVENT_IDS = "rsvps_by_event_ids"
        const val RSVPS_BY_INSTANCE_IDS = "rsvps_by_instance_ids"
        const val SEEN_AUTOJOIN_SPACE_HINT = "seen_autojoin_space_hint"
        const val MUTED_SPACE_CONVERSATION_IDS = "muted_space_conversation_ids"
    }
}
