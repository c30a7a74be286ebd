/*
 * Describes a deleted space and its collection's space count; isEmpty holds when space_id is
 * negative or space_type stays at its default.
 */
package com.syrino.android.app.realtime.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class SpaceDeletedData : JsonData()
{
	@SerializedName("space_id")
	var spaceId: Long = -1

	@SerializedName("space_type")
	var spaceType: String = ""

	@SerializedName("spaces_collection_id")
	var collectionId: Long = -1

	@SerializedName("space_count")
	var collectionSpaceCount: Int = 0

	override fun isEmpty(): Boolean = spaceId < 0 || spaceType == ""
}
