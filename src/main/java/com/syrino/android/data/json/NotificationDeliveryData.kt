/*
 * Gson model of one on/off delivery setting, empty while its id string has no characters.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

class NotificationDeliveryData : JsonData()
{
	@SerializedName("value") @JvmField var value = false
	@SerializedName("id") @JvmField var id: String = ""

	override fun isEmpty() = id.length == 0
}
