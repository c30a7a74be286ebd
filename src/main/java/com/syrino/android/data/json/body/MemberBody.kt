package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

/**
 * Gson body that carries only the id of a member, as a string.
 */
class MemberBody (
    @SerializedName("member_id") val memberId: String
)
