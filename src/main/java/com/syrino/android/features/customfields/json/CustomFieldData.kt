package com.syrino.android.features.customfields.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.features.customfields.constants.SegmentType
import kotlin.jvm.JvmField

/**
 * A custom field of the network with the member's answer: the chosen segments, or the text for
 * text fields.
 */
class CustomFieldData : JsonData()
{
    /**
     * -1 marks a missing id and makes isEmpty true.
     */
    @SerializedName("id")                 @JvmField var id: Long = -1L
    @SerializedName("title")              @JvmField var title: String = ""
    @SerializedName("description")        @JvmField var description: String = ""
    @SerializedName("placeholder")        @JvmField var placeholder: String = ""
    /**
     * Null when the server omits the type or sends one that SegmentType does not list.
     */
    @SerializedName("response_type")      @JvmField var responseType: SegmentType? = null
    /**
     * These limits are 0 when the JSON has no value for them.
     */
    @SerializedName("max_responses")      @JvmField var maxResponses: Int = 0
    @SerializedName("min_characters")     @JvmField var minCharacters: Int = 0
    @SerializedName("max_characters")     @JvmField var maxCharacters: Int = 0
    @SerializedName("allow_ad_hoc")       @JvmField var allowAdHoc: Boolean = false
    @SerializedName("total_memberships")  @JvmField var totalMemberships: Int = 0
    @SerializedName("segments")           @JvmField var segments: List<SegmentData> = emptyList()
    /**
     * An empty Answer stands in when the JSON has no answer.
     */
    @SerializedName("answer")             @JvmField var answer: Answer = Answer()

    /**
     * The text answer of a text field; id is the segment that holds it.
     */
    class Answer : java.io.Serializable
    {
        // -1 means that no segment holds the text.
        @SerializedName("id")   @JvmField var id: Long = -1L
        @SerializedName("text") @JvmField var text: String = ""
    }

    /**
     * Any negative id counts as empty, the -1 default included.
     */
    override fun isEmpty(): Boolean = id < 0
}
