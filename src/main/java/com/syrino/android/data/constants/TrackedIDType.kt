package com.syrino.android.data.constants

/**
 * Kinds of id lists being tracked; the constants carry no values of their own.
 */
enum class TrackedIDType()
{
    FLEX_SPACE_HOST,
    FLEX_SPACE_MODERATOR,
    FLEX_SPACE_MEMBER,
    POST_SAVED,
    POST_CHEER,
    POST_COMMENT,
    COMMENT_CHEER,
    COMMENT_REPLY,
    MEMBER_FOLLOW,
    MEMBER_BLACKLIST,
    MUTED_SPACE_CHAT_CONVERSATIONS, //This is a list of MUTED conversation ids
    NOTIFICATION_DISABLED_SPACE_IDS,
}
