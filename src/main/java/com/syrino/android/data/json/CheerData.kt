/*
 * Represents a cheer by a user, parsed by Gson. Its avatar and name getters read the nested
 * PersonThinData on every call, so replacing user changes what they return.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.models.User

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

class CheerData : JsonData() {
    @SerializedName("id") var id: Long = -1
    @SerializedName("created_at") var createdAt: String = ""
    @SerializedName("user") @JvmField var user: PersonThinData = PersonThinData()

    val avatarUrl: String
        get() = user.avatarUrl

    val userFirstName: String
        get() = user.firstName

    val userFullName: String
        get() = user.fullName

    /**
     * Compares the cheering user's id with User.current() at read time, so the result follows
     * whichever user is current when it is read.
     */
    val isCurrentUserCheer: Boolean
        get() = user.id == User.current().id

    override fun isEmpty(): Boolean = id < 0

    companion object {
        /**
         * Builds a local cheer for the current user, stamped with TimeKeeper's server time in ISO
         * 8601. Its id stays -1, so isEmpty returns true until an id is assigned.
         */
        @JvmStatic
        fun createFromCurrentUser() = CheerData().also {
            it.createdAt = TimeKeeper.getInstance().getServerTimeISO8601()
            it.user = User.current().toPersonThin()
        }
    }
}
