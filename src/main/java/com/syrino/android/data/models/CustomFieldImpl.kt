/*
 * Adapts a CustomFieldData JSON object to the CustomField interface. Every property reads through
 * to the data on each access, so changes to the data show up. The text answer is read and written
 * directly on the data's answer object. At construction it seeds a SegmentsPageableModel for the
 * user and field id with the segments already present in the data.
 */
package com.syrino.android.data.models

import com.syrino.android.app.models.spaces.SegmentImpl
import com.syrino.android.features.customfields.constants.SegmentType
import com.syrino.android.features.customfields.json.CustomFieldData
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.profile.models.SegmentsPageableModel

class CustomFieldImpl(
    userId: UserId, private var customFieldData: CustomFieldData
) : CustomField {

    override val id: CustomFieldId get() = customFieldData.id
    override val title: String get() = customFieldData.title
    override val description: String get() = customFieldData.description
    override val placeholder: String get() = customFieldData.placeholder
    override val responseType: SegmentType? get() = customFieldData.responseType
    override val maxResponses: Int get() = customFieldData.maxResponses
    override val minCharacters: Int get() = customFieldData.minCharacters
    override val maxCharacters: Int get() = customFieldData.maxCharacters
    override val allowAdHoc: Boolean get() = customFieldData.allowAdHoc
    override val totalMemberships: Int get() = customFieldData.totalMemberships

    override val segments: SegmentsPageableModel
    init {
        segments = SegmentsPageableModel(userId, id).apply {
            items.addAll(customFieldData.segments.map { SegmentImpl(it) })
            // The page counter is set to 2 after the embedded segments are added.
            page = 2
            // More segments are expected only while fewer items are held than totalMemberships;
            // for example, 10 of 25 gives hasMore true, and 25 of 25 gives false.
            nextPageLoadStrategy.hasMore = items.size < totalMemberships
        }
    }

    override fun getTextAnswer(): String = customFieldData.answer.text
    override fun setTextAnswer(value: String)
    {
        customFieldData.answer.text = value
    }

    override fun getTextAnswerId(): SegmentId = customFieldData.answer.id

}
