/*
 * Flat update payload for one attendee of a live space, carrying the user's name and avatar
 * directly rather than in a nested user object. Without @JvmField these are ordinary Kotlin
 * properties, unlike the other records here. isEmpty depends on userId alone and isSpeaker on
 * attendeeRole.
 */
package com.syrino.android.features.live.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.features.live.constants.LiveBroadcastRole

class LiveVideoAttendeeUpdateData : JsonData()
{
    /* Properties */
    @SerializedName("attendee_role")        var attendeeRole      : LiveBroadcastRole? = null
    @SerializedName("live_space_id")        var liveSpaceId       : Long               = -1
    @SerializedName("attendee_id")          var attendeeId        : Long               = -1
    @SerializedName("attendee_external_id") var attendeeExternalId: String             = ""
    /**
     * A userId of -1 or lower makes isEmpty true even when attendeeId is set.
     */
    @SerializedName("user_id")              var userId            : Long               = -1
    @SerializedName("user_first_name")      var userFirstName     : String             = ""
    @SerializedName("user_last_name")       var userLastName      : String             = ""
    @SerializedName("user_avatar_url")      var userAvatarUrl     : String             = ""
    /**
     * Counts stay -1 when their keys are absent.
     */
    @SerializedName("attendee_count")       var attendeeCount     : Int                = -1
    @SerializedName("remaining_invites_count") var remainingInvitesCount: Int          = -1
    @SerializedName("realtime_message_uuid") var realtimeMessageUuid: String = ""

    /* JsonData Overrides */
    override fun isEmpty(): Boolean = userId <= -1

    /* Public Methods */
    fun isSpeaker() : Boolean = attendeeRole == LiveBroadcastRole.SPEAKER
}
