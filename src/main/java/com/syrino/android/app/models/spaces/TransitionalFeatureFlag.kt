package com.syrino.android.app.models.spaces

/**
 * Flags for features still being rolled out, read from the same enabled_features map as
 * [FeatureFlag]. fieldName is the key in that map; fallbackValue answers for a flag not listed.
 */
enum class TransitionalFeatureFlag(val fieldName: String, val fallbackValue: Boolean = false)
{
    /**
     * No entry passes fallbackValue, so each reads false when the map lacks its key.
     */
    AT_MENTIONS_IN_LIVE_CHAT("at_mentions_in_live_chat"),
    AVATAR_STACK("avatar_stack"),
    CUSTOM_TERMS_AND_CONDITIONS("custom_terms_and_conditions"),
    GAMIFICATION_DEVELOPMENT("gamification_development"),
    GAMIFICATION_STREAKS_DEVELOPMENT("gamification_streaks_development"),
    GIF_AUTOPLAY("gif_autoplay"),
    HIDE_MUTED_CONVERSATIONS("hide_muted_conversations"),
    NATIVE_VIDEOS_IN_COMMENTS("native_videos_in_comments"),
    PAYMENT_MIGRATIONS_ACKNOWLEDGMENT("payment_migrations_acknowledgment"),
    PAYMENT_MIGRATIONS_EMAIL_VERIFICATION("payment_migrations_email_verification");
}
