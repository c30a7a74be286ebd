/*
 * Maps Gson fields for a post's activity: counts, the people cheering and answering, and the
 * post's space. Numeric fields default to -1, which the no-argument constructor keeps when a key
 * is missing.
 */
package com.syrino.android.app.realtime.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.PersonThinData

class ActivityOnPostData : JsonData()
{
	@SerializedName("post_id")
	var postId: Long = -1

	@SerializedName("cheer_count")
	var cheerCount: Int = -1

	@SerializedName("comment_count")
	var commentCount: Int = -1

	@SerializedName("answer_count")
	var answerCount: Int = -1

	@SerializedName("cheerers")
	var cheerers: List<PersonThinData> = listOf()

	@SerializedName("answerers")
	var answerers: List<PersonThinData> = listOf()

	@SerializedName("post_type")
	var postType: String = ""

	@SerializedName("space_type")
	var spaceType: String = ""

	@SerializedName("space_id")
	var spaceId: Long = -1

	@SerializedName("space_tag_ids")
	var spaceTagIds: List<Long> = listOf()

	/**
	 * Empty means post_id never arrived: a postId of -1 gives true, while 0 gives false.
	 */
	override fun isEmpty(): Boolean = postId <= -1
}
