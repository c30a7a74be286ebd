/*
 * Pairs a numeric status with unparsed JSON data; isEmpty treats every status except 200 as empty,
 * for example 403.
 */
package com.syrino.android.app.realtime.data

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

data class PusherAuthorizationResultData(
	@SerializedName("status") val status: Int,
	@SerializedName("data") val data: JsonElement
) : JsonData() {

	override fun isEmpty() = status != 200
}
