package com.syrino.android.features.hashtags.models.constants

/**
 * The field of the content a hashtag is typed into; [field] is sent as "target_field".
 */
enum class HashtagField(val field: String)
{
    /**
     * NONE sends an empty string.
     */
    NONE(""),
    TEXT("text"),
    DESCRIPTION("description"),
}
