/*
 * Holds a Gson-mapped feed update naming a space, its tag ids, the last seen feed ids, and a
 * post's id, creator, filter group, type and status.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

class FeedUpdateData : JsonData()
{
    @SerializedName("has_new_coursework")
    var hasNewCoursework: Boolean = false

    @SerializedName("space_id")
    var spaceId: Long = DEFAULT_LONG

    @SerializedName("space_type")
    var spaceType: String = DEFAULT_STRING

    @SerializedName("space_tag_ids")
    var spaceTagIds: MutableList<Long> = mutableListOf()

    @SerializedName("last_seen_feed_ids")
    var lastSeenFeedIds: List<String> = emptyList()

    @SerializedName("post_id")
    var postId: Long = DEFAULT_LONG

    @SerializedName("creator_id")
    var creatorId: Long = DEFAULT_LONG

    @SerializedName("post_filter_group")
    var postFilterGroup: String = DEFAULT_STRING

    @SerializedName("post_type")
    var postType: String = DEFAULT_STRING

    @SerializedName("status")
    var status: String = DEFAULT_STRING

    /**
     * A spaceId of -1 or below counts as empty, including the DEFAULT_LONG left when space_id is
     * missing; 0 counts as present.
     */
    override fun isEmpty(): Boolean = spaceId <= -1L
}
