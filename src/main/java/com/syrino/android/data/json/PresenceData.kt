/*
 * Describes one user's presence as parsed by Gson. isEmpty treats any id of -1 or lower as "no
 * user", so a freshly built or id-less object counts as empty.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.constants.UserRole

class PresenceData : JsonData()
{
    /**
     * Has no SerializedName, so Gson reads it from a JSON key spelled the same as the field.
     */
    var isOnline: Boolean = false
    @SerializedName("member_of_space")   var memberOfSpace: Boolean = false
    @SerializedName("role")              var role: UserRole? = null
    @SerializedName("id")                var id: Long = -1
    @SerializedName("name")              var fullName: String = ""
    @SerializedName("first_name")        var firstName: String = ""
    @SerializedName("image_url")         var imageUrl: String = ""
    @SerializedName("client")            var client: String = ""

    override fun isEmpty(): Boolean
    {
        return id <= -1
    }
}
