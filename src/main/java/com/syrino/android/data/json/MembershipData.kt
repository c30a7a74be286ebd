/*
 * Gson model of one membership with its role, ids, badge and update time; it counts as empty until
 * an id of 0 or more is set.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.constants.UserRole

class MembershipData : JsonData()
{
	@SerializedName("role") @JvmField var role : UserRole? = null
	@SerializedName("id") @JvmField var id = -1L
	@SerializedName("space_id") @JvmField var spaceId = -1L
	@SerializedName("badge") @JvmField var badge = ""
	@SerializedName("updated_at") @JvmField var updatedAt = ""

	override fun isEmpty() = id <= -1L
}
