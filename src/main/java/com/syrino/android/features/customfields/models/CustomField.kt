/*
 * Declares a network custom field as read-only values, its paged segments and a text answer that
 * can be read and set; EMPTY gives callers a ready placeholder when no field is at hand.
 */
package com.syrino.android.features.customfields.models

import com.syrino.android.data.models.CustomFieldId
import com.syrino.android.data.models.CustomFieldImpl
import com.syrino.android.data.models.SegmentId
import com.syrino.android.features.customfields.constants.SegmentType
import com.syrino.android.features.customfields.json.CustomFieldData
import com.syrino.android.features.profile.models.SegmentsPageableModel
import java.io.Serializable

/**
 * A custom field of the network and the user's answer to it.
 */
interface CustomField : Serializable
{
    val id: CustomFieldId
    val title: String
    val description: String
    val placeholder: String
    val responseType: SegmentType?
    val maxResponses: Int
    val minCharacters: Int
    val maxCharacters: Int
    val allowAdHoc: Boolean
    val totalMemberships: Int
    val segments: SegmentsPageableModel

    fun getTextAnswer(): String
    fun setTextAnswer(value: String)
    fun getTextAnswerId(): SegmentId

    companion object
    {
        // Built from -1L and a default CustomFieldData, whose id of -1 makes its isEmpty return
        // true.
        val EMPTY: CustomField = CustomFieldImpl(-1L, CustomFieldData())
    }
}
