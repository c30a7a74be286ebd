/*
 * Base JSON model for the space types: identity, timestamps, name, description, theme, location
 * and the feed's filter and sort options, each bound by Gson through its key name. The copy method
 * produces a separate SpaceData whose lists can be edited without touching the original, and
 * isEmpty uses the id sentinel to tell parsed data from a blank instance.
 */
package com.syrino.android.data.json.space

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.ThemeData
import com.syrino.android.features.feed.data.FeedQueryEntryData
import kotlin.jvm.JvmField

open class SpaceData : JsonData() {
    @SerializedName("id")                       @JvmField var id: Long = -1L
    @SerializedName("creator_id")               @JvmField var creatorId: Long = -1L
    /**
     * Timestamps stay raw strings; nothing here parses them, and an absent value remains the empty
     * string.
     */
    @SerializedName("updated_at")               @JvmField var updatedAt: String = ""
    @SerializedName("created_at")               @JvmField var createdAt: String = ""
    @SerializedName("last_activity_at")         @JvmField var lastActivityAt: String = ""
    @SerializedName("name")                     @JvmField var name: String = ""
    @SerializedName("description")              @JvmField var description: String = ""
    @SerializedName("theme")                    @JvmField var theme: ThemeData = ThemeData()
    @SerializedName("location")                 @JvmField var location: String = ""
    @SerializedName("filters")                  @JvmField var feedFilters: MutableList<FeedQueryEntryData> = mutableListOf()
    @SerializedName("sorts")                    @JvmField var feedSorts: MutableList<FeedQueryEntryData> = mutableListOf()
    @SerializedName("default_sort_id")          @JvmField var defaultSortId: String = ""

    open fun copy(): SpaceData {
        val spaceData = SpaceData()

        spaceData.id = this.id
        spaceData.creatorId = this.creatorId
        spaceData.updatedAt = this.updatedAt
        spaceData.createdAt = this.createdAt
        spaceData.lastActivityAt = this.lastActivityAt
        spaceData.name = this.name
        spaceData.description = this.description
        spaceData.location = this.location
        // New ArrayLists, so adding or removing entries on the copy leaves the source lists alone,
        // while the entries themselves are the same objects in both.
        spaceData.feedFilters = ArrayList(this.feedFilters)
        spaceData.feedSorts = ArrayList(this.feedSorts)
        spaceData.defaultSortId = this.defaultSortId

        return spaceData
    }

    // A negative id marks data that was never filled in
    override fun isEmpty(): Boolean = id < 0
}
