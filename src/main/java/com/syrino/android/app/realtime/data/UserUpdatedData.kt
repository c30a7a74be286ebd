/*
 * Holds optional per-user state from an update payload: lists of ids, RSVP maps keyed by event or
 * instance id, and an overflow flag. Each field stays null when its key is absent, and the private
 * setters leave filling them to deserialization.
 */
package com.syrino.android.app.realtime.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.UserPollData
import com.syrino.android.features.events.api.RsvpResponse

class UserUpdatedData : JsonData()
{
	@SerializedName("notifications_disabled_space_ids")
	var notificationDisabledSpaceIds: List<Long>? = null
		private set


	@SerializedName("muted_space_conversation_ids")
	var mutedSpaceConversationIds: List<Long>? = null
		private set


	@SerializedName("commented_post_ids")
	var commentedPostIds: List<Long>? = null
		private set


	@SerializedName("replied_comment_ids")
	var repliedCommentIds: List<Long>? = null
		private set

	@SerializedName("cheered_post_ids")
	var cheeredPostIds: List<Long>? = null
		private set

	@SerializedName("cheered_comment_ids")
	var cheeredCommentIds: List<Long>? = null
		private set

	@SerializedName("answered_post_ids")
	var answeredPostIds: List<UserPollData>? = null
		private set

	@SerializedName("rsvps_by_event_ids")
	var rsvpsByEventIds: Map<Long, RsvpResponse>? = null
		private set

	@SerializedName("rsvps_by_instance_ids")
	var rsvpsByInstanceIds: Map<String, RsvpResponse>? = null
		private set

	/**
	 * Defaults to false when has_overflow is absent.
	 */
	@SerializedName("has_overflow")
	var hasOverflow = false
		private set

	/**
	 * Only these seven fields are consulted; an empty list still counts as present, so
	 * commented_post_ids: [] makes isEmpty false.
	 */
	override fun isEmpty(): Boolean = arrayOf(
		mutedSpaceConversationIds,
		notificationDisabledSpaceIds,
		commentedPostIds,
		repliedCommentIds,
		answeredPostIds,
		rsvpsByEventIds,
		rsvpsByInstanceIds
	).all { it == null }
}
