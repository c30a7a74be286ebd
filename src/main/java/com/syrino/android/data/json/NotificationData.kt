/*
 * Immutable Gson model of one notification; every parameter has a default, so absent JSON keys
 * keep those defaults, and the default id of -1 makes it empty.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

data class NotificationData(
	@SerializedName("id") val id: Long = -1,
	@SerializedName("text") val text: String = "",
	@SerializedName("avatar_url") val avatarUrl: String = "",
	@SerializedName("link", alternate = ["mobile_link"]) val link: String = "",
	@SerializedName("is_read") val isRead: Boolean = false,
	@SerializedName("last_activity_at") val lastActivityAt: String = "",
): JsonData()
{
	override fun isEmpty() = id <= -1L
}
