/*
 * Gson model of one labelled notification toggle with a description; it counts as empty while id
 * has no characters, whatever value holds.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

class NotificationSettingsData : JsonData()
{
	@SerializedName("value") @JvmField var value = false
	@SerializedName("id") @JvmField var id: String = ""
	@SerializedName("label") @JvmField var label: String = ""
	@SerializedName("description") @JvmField var description: String = ""

	override fun isEmpty() = id.length == 0
}
