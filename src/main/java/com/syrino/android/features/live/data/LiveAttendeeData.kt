/*
 * Describes one attendee of a live space, with role checks and an id that falls back to the nested
 * user's id.
 */
package com.syrino.android.features.live.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.features.live.constants.LiveBroadcastRole
import kotlin.jvm.JvmField

open class LiveAttendeeData : JsonData()
{
    /* Properties */
    @JvmField @SerializedName("invitable") var invitable   : Boolean            = false
    /**
     * A null role, as when the key is absent, makes both isInvitee and isSpeaker false.
     */
    @JvmField @SerializedName("role")      var role        : LiveBroadcastRole? = null
    @JvmField @SerializedName("space_id")  var spaceId     : Long               = -1
    /**
     * While it is still -1, the id getter uses user.id instead: attendeeId -1 with user.id 42
     * gives 42.
     */
    @JvmField @SerializedName("id")        var attendeeId  : Long               = -1
    @JvmField @SerializedName("external_id") var externalId: String             = ""
    @JvmField @SerializedName("user")      var user        : PersonThinData     = PersonThinData()

    /* Getters & Setters */
    val id : Long
        get() = if (attendeeId <= -1) user.id else attendeeId

    /* JsonData Overrides */
    override fun isEmpty(): Boolean = spaceId <= -1

    /* Public Methods */
    fun isInvitee() : Boolean = role == LiveBroadcastRole.INVITEE
    fun isSpeaker() : Boolean = role == LiveBroadcastRole.SPEAKER
}
