/*
 * Maps a server attendee record, with its nested broadcast, onto the Chime SDK session types. Each
 * getter builds a new CreateAttendeeResponse or CreateMeetingResponse from the current field
 * values, so call them only after Gson has filled the object.
 */
package com.syrino.android.features.live.data

import com.amazonaws.services.chime.sdk.meetings.session.Attendee
import com.amazonaws.services.chime.sdk.meetings.session.CreateAttendeeResponse
import com.amazonaws.services.chime.sdk.meetings.session.CreateMeetingResponse
import com.amazonaws.services.chime.sdk.meetings.session.Meeting
import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import kotlin.jvm.JvmField

open class ChimeMeetingData : JsonData()
{
    /* Properties */
    @JvmField @SerializedName("broadcaster") var broadcaster : Boolean = false
    @JvmField @SerializedName("id")          var attendeeId  : Long    = -1
    /**
     * A spaceId of -1 or lower makes isEmpty true, whatever the other fields hold.
     */
    @JvmField @SerializedName("space_id")    var spaceId     : Long    = -1

    @JvmField @SerializedName("external_id")      var externalId     : String = ""
    @JvmField @SerializedName("external_user_id") var externalUserId : String = ""
    @JvmField @SerializedName("token")            var token          : String = ""

    @JvmField @SerializedName("broadcast") var broadcast : LiveBroadcastData = LiveBroadcastData()

    /* Getters & Setters */
    fun getAttendeeResponse() = CreateAttendeeResponse(
        Attendee(externalId, externalUserId, token)
    )

    /**
     * The arguments are positional: the broadcast's numeric id as text, then its SDK placement and
     * region, then its external id. An unset id yields "-1".
     */
    fun getMeetingResponse() = CreateMeetingResponse(
        Meeting(
            broadcast.id.toString(),
            broadcast.chimeSdkData.mediaPlacement,
            broadcast.chimeSdkData.mediaRegion,
            broadcast.externalId
        )
    )

    /* JsonData Overrides */
    override fun isEmpty(): Boolean = spaceId <= -1

    /* Public Methods */
    fun isSpeaker() : Boolean = broadcaster
}
