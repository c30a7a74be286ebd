package com.syrino.android.data.models

import com.syrino.android.data.json.PostData
import java.io.Serializable

/**
 * A post as the discovery cards and checklists show it, read from its PostData.
 */
class Post @JvmOverloads constructor(@JvmField val postData: PostData = PostData()) : Serializable
{
    // Every getter reads through to postData, so changes to it show here without copying.
    val type: String get() = postData.type

    val pollType: String get() = postData.pollType

    val mainImageUrl: String get() = postData.mainImageUrl

    fun getText(): String = postData.text

    fun getTitle(): String = postData.title

    /**
     * True when the post is tagged as a question, the tag Tag.createQuestion makes.
     */
    fun hasQuestionTag(): Boolean = postData.tags.any { it.type == "Question" }

    fun hasEmbeddedLink(): Boolean = postData.embeddedLink.isNotEmpty()
}
