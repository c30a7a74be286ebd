/*
 * Gson model that extends the thin person data with invite-placeholder status, course progress and
 * client strings.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

open class MemberThinData : PersonThinData()
{
	@SerializedName("is_invite_placeholder") @JvmField var isInvitePlaceholder = false

	/**
	 * Keeps -1 when the JSON has no course_progress_percent key.
	 */
	@SerializedName("course_progress_percent") @JvmField var courseProgress = -1

	@SerializedName("clients") @JvmField var clients: MutableList<String> = ArrayList()
}
