package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * A post's identity and kind, without its assets or interactions.
 */
open class PostThinData : JsonData()
{
	// -1 marks a post that was never filled in.
	@SerializedName("id") @JvmField var id: Long = -1
	@SerializedName("type") @JvmField var type: String = ""
	@SerializedName("status") @JvmField var status: String = ""
	@SerializedName("title") @JvmField var title: String = ""
	@SerializedName("updated_at") @JvmField var updatedAt: String = ""
	@SerializedName("prompt_type") @JvmField var promptType: String = ""
	@SerializedName("is_video") @JvmField var isVideo: Boolean = false
	@SerializedName("choices") @JvmField var choices: List<ChoiceData> = emptyList()

	/**
	 * Only the id decides emptiness. A post with an id but a blank type, title or status still
	 * counts as filled.
	 */
	override fun isEmpty(): Boolean = id < 0
}
