package com.syrino.android.features.indicators.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import kotlin.jvm.JvmField

/**
 * The activity indicators of one space as the server sends them (get_indicators): what the member
 * has not seen yet in the space's feed, events, course and all-member chat.
 */
class IndicatorData : JsonData()
{
    /**
     * -1 marks a payload without a space; isEmpty relies on it, so any negative space_id counts as
     * empty.
     */
    @SerializedName("space_id")               @JvmField var spaceId: Long = -1L
    @SerializedName("conversation_id")        @JvmField var conversationId: Long = -1L
    @SerializedName("last_seen_feed_ids")     @JvmField var lastSeenFeedIds: List<String> = emptyList()
    @SerializedName("top_feed_ids")           @JvmField var topFeedIds: List<String> = emptyList()
    @SerializedName("has_new_events")         @JvmField var hasNewEvents: Boolean = false
    @SerializedName("has_new_coursework")     @JvmField var hasNewCoursework: Boolean = false
    @SerializedName("unread_message_count")   @JvmField var unreadMessageCount: Int = 0

    /**
     * Only the space id decides emptiness; zero unread messages and empty id lists still give a
     * valid record.
     */
    override fun isEmpty(): Boolean = spaceId < 0
}
