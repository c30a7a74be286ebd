/*
 * Holds the object type strings of the legacy v1 analytics scheme as compile-time constants,
 * mostly lowercase snake_case.
 */
package com.syrino.android.app.analytics.legacy.constants

/**
 * # Legacy Analytics v1
 *
 * # Object Type
 *
 * Legacy Analytics v1's Object Type list.
 */
object LegacyObjectType {
    const val BUTTON = "button"
    const val CHAT = "chat"
    const val COMMENT = "comment"
    const val FEED_AD = "feed_advertisement"
    const val GIF_PICKER = "gif_picker"
    const val HASHTAG = "hashtag"
    const val HASHTAG_DROPDOWN = "hashtag_dropdown"
    const val HASHTAG_PROMPT = "hashtag_prompt"
    const val IMPRESSION = "impression"
    const val SEARCH_SUGGESTIONS_DROPDOWN = "search_suggestions_dropdown"
    const val SPACE = "space"
    const val SHARE = "share"
    const val MEMBER_FUNNEL = "member_funnel"
    const val MODAL = "modal"

    const val NETWORK_CREATE_FUNNEL = "network_create_funnel"
    const val QUIZ_ATTEMPT = "quiz_attempt"
    /**
     * The only CamelCase value in the list; Kotlin string equality is case-sensitive, so
     * embeddedlink or embedded_link would not equal it.
     */
    const val EMBEDDED_LINK = "EmbeddedLink"
    const val PROMPT = "prompt"
    const val POST = "post"
}
