/*
 * Extends SpaceData with live-stream status, counts, creator, parent tag and viewers as Gson reads
 * them. Counts and aspectRatio default to -1 when the key is missing, so callers can tell an
 * absent value from zero. The create method builds a blank instance titled with the given text.
 */
package com.syrino.android.features.live.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.data.json.TagData
import com.syrino.android.data.json.space.SpaceData
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

open class LiveSpaceData : SpaceData()
{
    /* Properties */
    @JvmField @SerializedName("is_recording")     var isRecording          : Boolean               = false
    @JvmField @SerializedName("is_transmitting")  var isTransmitting       : Boolean               = false
    @JvmField @SerializedName("member_count")     var memberCount          : Int                   = -1
    /**
     * Defaults to 1, not -1, so an absent key still reports one host.
     */
    @JvmField @SerializedName("host_count")       var hostCount            : Int                   = 1
    @JvmField @SerializedName("streaming_url")    var url                  : String                = ""
    @JvmField @SerializedName("aspect_ratio")     var aspectRatio          : Float                 = -1f
    @JvmField @SerializedName("creator")          var creator              : PersonTinyData        = PersonTinyData()
    @JvmField @SerializedName("parent_tag")       var parentTag            : TagData               = TagData()
    /**
     * Starts as an empty list when no viewers key is present.
     */
    @JvmField @SerializedName("viewers")          var viewers              : List<PersonThinData>  = arrayListOf()
    @JvmField @SerializedName("channel_name")     var channelName          : String                = ""
    @JvmField @SerializedName("remaining_invites_count") var remainingInvitesCount  : Int            = -1

    companion object
    {
        @JvmStatic
        fun create(titleText: String = ""): LiveSpaceData =
            LiveSpaceData().apply {
                // name is inherited from SpaceData, and the default argument leaves it empty.
                name = titleText
            }
    }
}
