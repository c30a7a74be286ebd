/*
 * Reads the object a response targets. targetableType names its kind, and a matching nullable
 * field (bundle, chat, comment, post, space or collection) holds its data. Each kind check first
 * requires a type other than NONE, so payloads arriving with type NONE are ignored. The post-based
 * checks sort posts into questions, polls, events and the rest.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.space.OwnableSpaceData
import com.syrino.android.presenters.network.PostDataSerializer

/**
 * Holds the "targetable" attributes of a response.
 */
open class TargetableData : JsonData()
{
    @SerializedName("targetable_type")
    var targetableType: TargetableType = TargetableType.NONE

    @SerializedName("bundle")
    var bundle: BundleThinData? = null

    @SerializedName("chat")
    var chat: ConversationData? = null

    @SerializedName("comment")
    var comment: CommentData? = null

    /**
     * The post is read through PostDataSerializer instead of Gson's default field mapping.
     */
    @JsonAdapter(PostDataSerializer::class)
    @SerializedName("post")
    var post: PostData? = null

    @SerializedName("space")
    var space: OwnableSpaceData? = null

    @SerializedName("spaces_collection")
    var spacesCollection: EmbeddedLinkSpaceCollectionData? = null

    val hasTargetable: Boolean
        get() = targetableType != TargetableType.NONE

    fun isCollection(): Boolean =
        hasTargetable && spacesCollection.isNotNullNorEmpty()

    /**
     * This ignores the payload fields. A type other than NONE with every payload null still counts
     * as non-empty.
     */
    override fun isEmpty(): Boolean =
        !hasTargetable

    fun isEvent(): Boolean =
        hasTargetable && post?.type == "event"

    /**
     * A post that is a question, poll or event is excluded. For example, a post of type "poll"
     * gives false here.
     */
    fun isGenericPost(): Boolean =
        hasTargetable && post.isNotNullNorEmpty() && !isQuestionOrPoll() && !isEvent()

    fun isPlan(): Boolean =
        hasTargetable && bundle.isNotNullNorEmpty()

    fun isPoll(): Boolean =
        hasTargetable && post?.type == "poll"

    /**
     * The elvis binds before &&, so a null post or a null isQuestion counts as false.
     */
    fun isQuestion(): Boolean =
        hasTargetable && post?.isQuestion ?: false

    fun isQuestionOrPoll(): Boolean =
        isQuestion() || isPoll()

    fun isSpace(): Boolean =
        hasTargetable && space.isNotNullNorEmpty()

}
