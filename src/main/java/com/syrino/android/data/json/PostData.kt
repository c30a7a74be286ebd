/*
 * Gson model of a feed post or course item that extends PostThinAssetData with counters, text,
 * tags, people, quiz and completion settings. Defaults such as -1 for ids and positions remain
 * when the JSON omits a key, and isEmpty() treats any negative id as empty. Derived properties
 * build a feed id, pick the space tag out of tags, and decide whether the post is a question.
 * toAttachment() reuses that space tag to stamp video attachments with their space. Fields without
 * @JvmField reach Java only through their generated getters and setters.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachment

open class PostData : PostThinAssetData(), Cloneable
{
	// Made public so outside callers can clone; the qualified super call selects the clone
	// inherited through PostThinAssetData rather than the one Cloneable declares.
	@Throws(CloneNotSupportedException::class)
	public override fun clone(): Any
	{
		return super<PostThinAssetData>.clone()
	}

	@SerializedName("public_answers") @JvmField var areAnswersPublic = false
	@SerializedName("attributed_user_count") @JvmField var attributedUserCount = 0
	@SerializedName("cheer_count") @JvmField var cheerCount = 0
	@SerializedName("comment_count") @JvmField var commentCount = 0
	@SerializedName("has_visible_children") @JvmField var hasVisibleChildren = false
	@SerializedName("is_trending") var isTrending = false
	@SerializedName("max_value") var maxValue = 0
	@SerializedName("min_value") var minValue = 0
	@SerializedName("root_comment_count") @JvmField var rootCommentCount = 0
	@SerializedName("position") @JvmField var position = -1L
	@SerializedName("answer_type") var answerType = ""
	@SerializedName("tags") @JvmField var tags: MutableList<TagData> = ArrayList()
	@SerializedName("predicted_completion_time") @JvmField var predictedCompletionTime = ""
	@SerializedName("link") @JvmField var link = ""
	@SerializedName("cheers_enabled") @JvmField var cheersEnabled = true
	@SerializedName("location") @JvmField var location = ""
	@SerializedName("street") var street = ""
	@SerializedName("city") var cityAndZip = ""
	@SerializedName("created_at") @JvmField var createdAt = ""
	@SerializedName("last_activity_at") @JvmField var lastActivityAt = ""
	@SerializedName("last_edited_at") @JvmField var lastEditedAt = ""
	@SerializedName("comments_enabled") @JvmField var commentsEnabled = true
	@SerializedName("comment_prompt") var commentPrompt = ""
	@SerializedName("comments") @JvmField var comments: MutableList<CommentData> = ArrayList()
	@SerializedName("header_title") var headerTitle = ""
	@SerializedName("simple_text") @JvmField var simpleText = ""
	@SerializedName("text") @JvmField var text = ""
	@SerializedName("poll_treatment") @JvmField var pollType = ""
	// Both fields default to an empty MemberData, not null, when their JSON key is absent.
	@SerializedName("creator") @JvmField var creator = MemberData()
	@SerializedName("attributed_user") @JvmField var attributedUser = MemberData()
	@SerializedName("attributed_user_avatar_urls") @JvmField var attributedUserAvatarUrls: List<String> = emptyList()
	@SerializedName("attributed_user_id") @JvmField var attributedUserId: Long = -1
	@SerializedName("trigger_complete_video_id") @JvmField var triggerCompleteVideoId: Int = -1
	@SerializedName("attribution_display_name") @JvmField var attributionDisplayName: String = ""
	@SerializedName("attribution_display_name_with_counts") @JvmField var attributionDisplayNameWithCounts: String = ""
	@SerializedName("quiz_question_ids") @JvmField var quizQuestionIds: List<Long> = emptyList()
	// Keeps -1.0f when the JSON sends no minimum_correct_percentage.
	@SerializedName("minimum_correct_percentage") @JvmField var minimumCorrectPercentage = -1.0f
	// The rule that completes a course item, e.g. "visited" or "minimum_correct_percentage".
	@SerializedName("completion_criteria") @JvmField var completionCriteria = ""
	@SerializedName("show_correct_choices") @JvmField  var showCorrectChoices = true
	@SerializedName("enabled_features") @JvmField var enabledFeatures: PostEnabledFeaturesData = PostEnabledFeaturesData()

	override fun isEmpty(): Boolean = id < 0

	// Relies on the base conversion returning a VideoAttachment whenever isVideo is true, because
	// the cast throws ClassCastException otherwise. The space id comes from spaceTag, which scans
	// tags again on each access.
	override fun toAttachment(): BaseAttachment
	{
		val attachment = super.toAttachment()

		if (isVideo)
		{
			(attachment as VideoAttachment).spaceId = spaceTag.id
		}

		return attachment
	}

	// For id 42 this gives "post_42"; an empty post gives an empty string.
	val feedId: String
		get() = if (isEmpty()) "" else "post_$id"

	// Takes the first tag of type "Network" or "SolmeBex". If no tag matches, it falls back to
	// Tag.create().
	val spaceTag: Tag
		get() { return tags.asSequence()
			.firstOrNull { it.type.isEqualAny("Network", "SolmeBex") }?.let { Tag.create(it) } ?: Tag.create()
	}
	// True only when type is "tip" and answerType is "text"; any other pair, including empty
	// strings, gives false.
	val isQuestion: Boolean
		get() = type == "tip" && answerType == "text"
}
