/*
 * Blacklist reasons that Gson serializes under the lowercase names in their SerializedName
 * annotations.
 */
package com.syrino.android.data.constants

import com.google.gson.annotations.SerializedName

enum class BlacklistTypes
{
    // MUTE travels in JSON as unfollow, not as its own name.
    @SerializedName("unfollow")
    MUTE,

    @SerializedName("not_interesting")
    NOT_INTERESTING,

    @SerializedName("spam")
    SPAM,

    @SerializedName("offensive")
    OFFENSIVE,

    @SerializedName("other")
    OTHER
}
