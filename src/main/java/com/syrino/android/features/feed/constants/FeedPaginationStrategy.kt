/*
 * Feed pagination modes, mapped from JSON by their serialized names.
 */
package com.syrino.android.features.feed.constants

import com.google.gson.annotations.SerializedName

enum class FeedPaginationStrategy {
    @SerializedName("position")
    POSITION,
    @SerializedName("page")
    PAGE,
}
