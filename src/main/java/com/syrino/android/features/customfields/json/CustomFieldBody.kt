package com.syrino.android.features.customfields.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.customfields.constants.SegmentType
import com.syrino.android.features.customfields.models.CustomField
import java.io.Serializable

/**
 * One custom field's answer as the user save sends it: the chosen segment ids, or for a text field
 * the text.
 */
class CustomFieldBody(customField: CustomField) : Serializable
{
    @SerializedName("id")
    val id: Long = customField.id

    // Every segment loaded into the model is sent, in its order.
    @SerializedName("segment_ids")
    val segmentIds: List<Long> = customField.segments.items.map { it.id }

    @SerializedName("text")
    val text: String? = when (customField.responseType)
    {
        SegmentType.SHORT_TEXT, SegmentType.LONG_TEXT -> customField.getTextAnswer()
        else -> null
    }
}
