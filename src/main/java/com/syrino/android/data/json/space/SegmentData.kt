/*
 * Describes a segment returned as JSON, adding its type, title, member count and avatar to the
 * common space fields, with a copy that keeps the SegmentData type.
 */
package com.syrino.android.data.json.space

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.customfields.constants.SegmentType
import kotlin.jvm.JvmField

class SegmentData : SpaceData() {
    @SerializedName("custom_field_response_type")       @JvmField var segmentType: SegmentType? = null
    @SerializedName("title")                            @JvmField var title: String = ""
    /**
     * -1 marks an absent member_count, unlike the 0 default in OwnableSpaceData.
     */
    @SerializedName("member_count")                     @JvmField var memberCount: Int = -1
    @SerializedName("avatar_url")                       @JvmField var avatarURL: String = ""

    /**
     * Builds the new object itself instead of calling the base copy, so a field added to SpaceData
     * must also be assigned here.
     */
    public override fun copy(): SegmentData {
        val segmentData = SegmentData()

        segmentData.id = this.id
        segmentData.creatorId = this.creatorId
        segmentData.updatedAt = this.updatedAt
        segmentData.createdAt = this.createdAt
        segmentData.lastActivityAt = this.lastActivityAt
        segmentData.name = this.name
        segmentData.description = this.description
        segmentData.location = this.location
        segmentData.feedFilters = ArrayList(this.feedFilters)
        segmentData.feedSorts = ArrayList(this.feedSorts)
        segmentData.defaultSortId = this.defaultSortId
        segmentData.title = this.title
        segmentData.memberCount = this.memberCount
        segmentData.segmentType = this.segmentType
        segmentData.avatarURL = this.avatarURL

        return segmentData
    }
}
