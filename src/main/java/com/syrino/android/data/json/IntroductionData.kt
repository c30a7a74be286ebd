/*
 * Holds an introduction's id, four timestamps and text as mapped by Gson, and can also be built
 * from a PostData.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.extensions.empty

class IntroductionData : JsonData()
{
    @SerializedName("id")
    var id: Long = -1L

    @SerializedName("created_at")
    var createdAt: String = String.empty()

    @SerializedName("updated_at")
    var updatedAt: String = String.empty()

    @SerializedName("last_edited_at")
    var lastEditedAt: String = String.empty()

    @SerializedName("last_activity_at")
    var lastActivityAt: String = String.empty()

    @SerializedName("text")
    var text: String = String.empty()

    /**
     * Any negative id, including the -1 default, marks it empty; 0 is a real id.
     */
    override fun isEmpty(): Boolean = id < 0

    companion object
    {
        // Copies id, createdAt, updatedAt, lastEditedAt, lastActivityAt and text from the post; no
        // other post field is kept.
        fun fromPost(post: PostData): IntroductionData
        {
            return IntroductionData().apply {
                this.id = post.id
                this.createdAt = post.createdAt
                this.updatedAt = post.updatedAt
                this.lastEditedAt = post.lastEditedAt
                this.lastActivityAt = post.lastActivityAt
                this.text = post.text
            }
        }
    }
}
