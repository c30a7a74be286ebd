/*
 * Loads the next page of segment search results for one custom field and search term. The results
 * are appended to the model's items, and the page counter advances only on success.
 */
package profile.pages

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.repositories.Segments
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.profile.models.SearchSegmentsPageableModel

suspend fun SearchSegmentsPageableModel.loadNextPage(): PageLoadResult {
    return when (
        val result = Segments.searchCustomFieldSegments(
            customFieldId,
            searchTerm,
            page,
            AppConfig.customFieldsSegmentsPerGroupSize
        )
    ) {
        is SimpleResult.Success -> {
            this.page++
            items.addAll(result.data.items)
            // Loading continues whenever the last page was non-empty. For example, seven results
            // would need a second, empty request before loading stops.
            PageLoadResult.Success(result.data.size(), result.data.isNotEmpty())
        }

        is SimpleResult.Failure -> PageLoadResult.Error(result.error)
    }
}
