/*
 * Fetches one page of custom fields for a space from the custom field service, passing every
 * filter and paging argument through unchanged. A failure is rewrapped with the same error. A
 * success is copied into a fresh ListData carrying the items and all three total counts.
 */
package app.segments

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.repositories.CustomFields
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.customfields.constants.CustomFieldVisiblityType
import com.syrino.android.features.customfields.models.CustomField

suspend fun CustomFieldsLoad(
    spaceId: Long,
    topLevelOnly: Boolean,
    visibilityType: CustomFieldVisiblityType,
    includePrivate: Boolean,
    offset: Int,
    limit: Int,
    location: Int,
    useLcm: Boolean
): SimpleResult<ListData<CustomField>, CommandError> {
    return when (val result = CustomFields.customFieldService.getCustomFields(spaceId, topLevelOnly, visibilityType, includePrivate, offset, limit, location, useLcm)) {
        is SimpleResult.Failure -> SimpleResult.Failure(result.error)
        is SimpleResult.Success -> {
            // The service hands the fields already wrapped for the space.
            val customFields = result.data.items

            // Segments are stored in also, after the list is built, so storing happens only on
            // success and does not change the value returned.
            SimpleResult.Success<ListData<CustomField>, CommandError>(ListData<CustomField>().apply {
                items = customFields
                totalCount = result.data.totalCount
                totalCountAfter = result.data.totalCountAfter
                totalCountBefore = result.data.totalCountBefore
            }).also {
                // Store every segment attached to the returned custom fields.
                customFields.flatMap { it.segments.items }.forEach {
                    CustomFields.segments.insert(it)
                }
            }
        }
    }
}
