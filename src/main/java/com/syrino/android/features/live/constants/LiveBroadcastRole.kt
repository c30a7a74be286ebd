/*
 * Roles in a live broadcast; Gson maps three to lowercase names, while EMPTY keeps its own.
 */
package com.syrino.android.features.live.constants

import com.google.gson.annotations.SerializedName

enum class LiveBroadcastRole {
    @SerializedName("speaker")
    SPEAKER,
    @SerializedName("viewer")
    VIEWER,
    @SerializedName("invitee")
    INVITEE,
    EMPTY
}
