/*
 * Runs custom-field requests on Kotlin's IO dispatcher by passing every argument unchanged to one
 * shared CustomFieldServiceImpl. The service's SimpleResult, success or failure, comes back as it
 * is.
 */
package com.syrino.android.data.repositories

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.data.services.CustomFieldServiceImpl
import com.syrino.android.features.customfields.constants.CustomFieldVisiblityType
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.customfields.repository.CustomFieldRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CustomFields: CustomFieldRepository
{
  // This one instance is created when the object is first used and then shared by every call.
  internal val customFieldService: CustomFieldServiceImpl = CustomFieldServiceImpl()
  internal val segments: Segments = Segments

  // The caller is suspended while the service runs on Dispatchers.IO, so it can be called from a
  // main-thread coroutine.
  override suspend fun getCustomFields(
    userId: Long,
    includeBadges: Boolean,
    customFieldVisibility: CustomFieldVisiblityType,
    includeOnlyWithResponses: Boolean,
    page: Int,
    perPage: Int,
    perGroup: Int,
    fetchAllSegments: Boolean
  ): SimpleResult<ListData<CustomField>, CommandError> = withContext(Dispatchers.IO) {
    // The arguments are passed by position, so any change to the order of the service's parameters
    // must be made here too.
    customFieldService.getCustomFields(
        userId,
        includeBadges,
        customFieldVisibility,
        includeOnlyWithResponses,
        page,
        perPage,
        perGroup,
        fetchAllSegments
    )
  }

}
