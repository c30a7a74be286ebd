/*
 * Gson-mapped update for an invite request; only an approved or rejected status counts as content,
 * and a space id other than -1 separates the two approval kinds.
 */
package com.syrino.android.data.json.user

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class InviteRequestUpdateData : JsonData() {
    @SerializedName("space_id")
    var spaceId: Long = -1L

    @SerializedName("status")
    var status: String = ""

    @SerializedName("rejection_reason")
    var rejectionReason: String = ""

    val hasSpaceId: Boolean
        get() = spaceId != -1L

    /**
     * Any other status, including the empty default, marks the update empty.
     */
    override fun isEmpty(): Boolean = status != "approved" && status != "rejected"

    fun isPaidHostApproval(): Boolean {
        return !hasSpaceId && status == "approved"
    }

    fun isPrivateHostApproval(): Boolean {
        return hasSpaceId && status == "approved"
    }
}
