package com.syrino.android.data.json.chat

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.PersonTinyData

/**
 * A member who started or stopped typing. The payload holds only the user; typing is set from
 * the event name.
 */
class TypingEventData : JsonData()
{
    @JvmField @SerializedName("user") var user: PersonTinyData = PersonTinyData()

    @JvmField var typing: Boolean = false

    /**
     * An event without a user counts as empty, whatever typing holds.
     */
    override fun isEmpty() = user.isEmpty()
}
