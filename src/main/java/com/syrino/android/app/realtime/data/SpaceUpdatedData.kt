/*
 * Names an updated space by id and type; it is empty when the id is negative or the type keeps its
 * default.
 */
package com.syrino.android.app.realtime.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class SpaceUpdatedData : JsonData()
{
	@SerializedName("space_id")
	var spaceId: Long = -1

	@SerializedName("space_type")
	var spaceType: String = ""

	override fun isEmpty(): Boolean = spaceId < 0 || spaceType == ""
}
