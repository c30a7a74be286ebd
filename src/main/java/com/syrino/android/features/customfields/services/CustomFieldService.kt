/*
 * Declares suspend calls that load a user's custom fields, page through one field's segments, or
 * search that field's segments by a term.
 */
package com.syrino.android.features.customfields.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.customfields.constants.CustomFieldVisiblityType
import com.syrino.android.features.customfields.json.CustomFieldData

interface CustomFieldService {
  /**
   * Every call may return null, or a result holding either a page of items or a CommandError; page
   * and perPage pick the slice that is requested.
   */
  suspend fun getCustomFields(
    userId: Long,
    includeBadges: Boolean,
    customFieldVisibility: CustomFieldVisiblityType,
    includeOnlyWithResponses: Boolean,
    page: Int,
    perPage: Int,
    perGroup: Int,
    fetchAllSegments: Boolean
  ): SimpleResult<ListData<CustomFieldData>, CommandError>?

  suspend fun getCustomFieldSegments(userId: Long, customFieldId: Long, page: Int, perPage: Int): SimpleResult<ListData<SegmentData>, CommandError>?

  suspend fun searchCustomFieldSegments(customFieldId: Long, term: String, page: Int, perPage: Int): SimpleResult<ListData<SegmentData>, CommandError>?
}
