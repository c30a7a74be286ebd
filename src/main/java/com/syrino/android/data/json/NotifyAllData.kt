/*
 * Gson wrapper for a count; isEmpty reports false even at the default -1.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

class NotifyAllData : JsonData()
{
	@SerializedName("count") var count = -1

	override fun isEmpty(): Boolean = false
}
