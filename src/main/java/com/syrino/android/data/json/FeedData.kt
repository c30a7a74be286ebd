/*
 * Models one feed entry read by Gson: a post (parsed through PostDataSerializer), a single prompt
 * or a prompt set, plus a Space that stays out of serialization. Callers use isPost and isPrompt
 * to pick the payload, and firstPrompt to get one prompt from whichever prompt field is filled.
 * The companion factories build entries from a PostData or a SearchResultData, copying only the id
 * and the payload that fits.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.extensions.firstOrElse
import com.syrino.android.presenters.network.PostDataSerializer

class FeedData : JsonData(), Cloneable
{
    @SerializedName("id")
    @JvmField
    var id: String = DEFAULT_STRING

    @SerializedName("position")
    @JvmField
    var position: Long = DEFAULT_LONG

    @SerializedName("action_at")
    @JvmField
    var actionAt: String = DEFAULT_STRING

    @SerializedName("story")
    @JvmField
    var story: String = DEFAULT_STRING

    @JsonAdapter(PostDataSerializer::class)
    @SerializedName("post")
    @JvmField
    var post: PostData = PostData()

    @SerializedName("prompt")
    @JvmField
    var prompt: PromptData = PromptData()

    @SerializedName("prompt_set")
    @JvmField
    var promptSet: PromptSetData = PromptSetData()

    // Kotlin @Transient makes this a Java transient field, so Gson and Java serialization both
    // skip it; in this code only fromSearchResult sets it.
    @Transient
    var space: Space = Space.EMPTY

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any
    {
        // super.clone() is Object.clone, a shallow copy, so the clone shares post, prompt,
        // promptSet and space with the original.
        return super.clone()
    }

    val firstPrompt: PromptData
        get()
        {
            return if (prompt.isNotEmpty())
            {
                prompt
            }
            else
            {
                // Used only when the single prompt is empty; firstOrElse is given a new empty
                // PromptData as the fallback.
                promptSet.prompts.firstOrElse(PromptData())
            }
        }

    // A blank id counts as empty, so a freshly constructed FeedData is empty.
    override fun isEmpty(): Boolean = id.isBlank()

    // A non-empty post whose type is "prompt" is not treated as a post.
    fun isPost(): Boolean = post.isNotEmpty() && post.type != "prompt"

    fun isPrompt(): Boolean = prompt.isNotEmpty() || promptSet.isNotEmpty()

    companion object
    {
        @JvmStatic
        fun fromPostData(post: PostData): FeedData
        {
            return FeedData().apply {
                // The id comes from the post's feedId, not from its id.
                this.id = post.feedId
                this.post = post
            }
        }

        @JvmStatic
        fun fromSearchResult(searchResultData: SearchResultData): FeedData
        {
            return when
            {
                searchResultData.isPost() ->
                {
                    fromPostData(searchResultData.post)
                }

                // In this case the entry holds only the result's id and a Space converted from it.
                searchResultData.isSolmeBex() ->
                {
                    FeedData().apply {
                        id = searchResultData.id
                        space = searchResultData.toSpace()
                    }
                }

                else ->
                {
                    // Only the id is copied, so post, prompt and promptSet keep their defaults.
                    FeedData().apply {
                        id = searchResultData.id
                    }
                }
            }
        }
    }
}
