/*
 * Holds the label strings of the legacy v1 analytics scheme as lowercase snake_case compile-time
 * constants, grouped by the prefix of the surface they describe: comment_, feed_, post_ and
 * profile_.
 */
package com.syrino.android.app.analytics.legacy.constants

/**
 * # Legacy Analytics v1
 *
 * # Label
 *
 * Legacy Analytics v1's Label list.
 */
object LegacyLabel {
    const val CHEER_CREATOR_PROFILE = "cheer_creator_profile"
    const val COMMENT_CHEER = "comment_cheer"
    const val COMMENT_CREATOR_PROFILE = "comment_creator_profile"
    const val COMMENT_DELETE = "comment_delete"
    const val COMMENT_SHARE = "comment_share"
    const val FEED_REFRESH = "feed_refresh"
    const val FEED_SCROLL = "feed_scroll"
    const val POST_CHEER = "post_cheer"
    const val POST_CREATOR_PROFILE = "post_creator_profile"
    const val POST_DELETE = "post_delete"
    const val POST_DETAIL = "post_detail"
    const val POST_DISMISS = "post_dismiss"
    const val POST_MORE = "post_more"
    const val POST_EDIT = "post_edit"
    const val POST_DARKEN = "post_darken"
    const val POST_SHARE = "post_share"
    /**
     * POST_UNCHEER is its own string apart from POST_CHEER, so undoing a cheer is recorded as a
     * separate label rather than as a variant of the cheer label.
     */
    const val POST_UNCHEER = "post_uncheer"
    const val PROFILE_ACTIVITY = "profile_activity"
    const val PROFILE_AVATAR = "profile_avatar"
    const val PROFILE_MEMBERS = "profile_members"
    const val PROFILE_NOTIFICATION = "profile_notification"
    const val POST_FACE_PILE = "post_face_pile"
    const val USER_TOKEN = "user_token"
    const val APP_TOKEN = "app_token"
}
