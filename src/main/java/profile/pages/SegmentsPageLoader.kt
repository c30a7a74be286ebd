/*
 * Loads the next page of one user's segments for a custom field. The results are appended to the
 * model's items, and the page counter advances only on a successful response.
 */
package profile.pages

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.repositories.Segments
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.profile.models.SegmentsPageableModel

suspend fun SegmentsPageableModel.loadNextPage(): PageLoadResult {
    return when (
        val result = Segments.getCustomFieldSegments(
            userId,
            customFieldId,
            page,
            AppConfig.customFieldsSegmentsPerGroupSize
        )
    ) {
        is SimpleResult.Success -> {
            page++
            items.addAll(result.data.items)
            // This compares the accumulated items against the server's total, unlike the search
            // loader. A full final page therefore stops loading without an extra request.
            PageLoadResult.Success(result.data.size(), items.size < result.data.totalCount)
        }

        is SimpleResult.Failure -> PageLoadResult.Error(result.error)
    }
}
