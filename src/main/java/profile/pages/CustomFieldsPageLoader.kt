/*
 * Fetches the model's current page of custom fields and appends it to the model's items. It then
 * reports how many arrived and whether more remain. Paging state lives entirely in the model's
 * page counter and item list.
 */
package profile.pages

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.repositories.CustomFields
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.profile.models.CustomFieldsPageableModel

suspend fun CustomFieldsPageableModel.loadNextPage(): PageLoadResult {
    return when (
        val result = CustomFields.getCustomFields(
            userId,
            includeBadges,
            customFieldVisiblity,
            includeOnlyWithResponses,
            page,
            AppConfig.customFieldsPageSize,
            AppConfig.customFieldsSegmentsPerGroupSize,
            fetchAllSegments
        )
    ) {
        is SimpleResult.Success -> {
            // The counter advances only on success, so a failed call retries the same page next
            // time.
            this.page++
            items.addAll(result.data.items)

            // More remain while the accumulated count is below the server total. For example, with
            // a total of 25 and 20 items held, more remain; once 25 are held, loading stops.
            val canLoadMore = items.size < result.data.totalCount
            PageLoadResult.Success(result.data.size(), canLoadMore)
        }

        is SimpleResult.Failure -> PageLoadResult.Error(result.error)
    }
}
