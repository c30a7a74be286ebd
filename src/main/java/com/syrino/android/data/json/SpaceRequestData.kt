package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * The request a member sent to join a space; it stays pending until a host answers it.
 */
class SpaceRequestData : JsonData()
{
	@SerializedName("space_id") @JvmField var spaceId: Long = -1L
	@SerializedName("status") @JvmField var status: String = ""

	/**
	 * Any id at or below -1 counts as empty, not only the default.
	 */
	override fun isEmpty() = spaceId <= -1L
}
