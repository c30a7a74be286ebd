package com.syrino.android.features.hashtags.models.constants

/**
 * The kind of content a hashtag is typed into; [type] is sent as "target_entity_type".
 */
enum class HashtagEntityType(val type: String)
{
    /**
     * NONE sends an empty string.
     */
    NONE(""),
    POST("Post"),
    COMMENT("Comment"),
    CHAT("Chat"),
}
