package com.syrino.android.features.customfields.repository

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.customfields.constants.CustomFieldVisiblityType
import com.syrino.android.features.customfields.models.CustomField

/**
 * Pages of a user's custom fields; perGroup and fetchAllSegments set how many segments come with
 * each field.
 */
interface CustomFieldRepository
{
    // A failure comes back as a CommandError in the result and is not thrown.
    suspend fun getCustomFields(
        userId: Long,
        includeBadges: Boolean,
        customFieldVisibility: CustomFieldVisiblityType,
        includeOnlyWithResponses: Boolean,
        page: Int,
        perPage: Int,
        perGroup: Int,
        fetchAllSegments: Boolean
    ): SimpleResult<ListData<CustomField>, CommandError>
}
