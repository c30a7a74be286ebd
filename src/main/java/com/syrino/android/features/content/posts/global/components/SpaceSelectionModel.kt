package com.syrino.android.features.content.posts.global.components

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.snapshotFlow
import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.posts.global.data.GlobalCreationSpacesPageableModel
import com.syrino.android.ui.components.search.SearchModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

/**
 * Holds the paging source, the search state and the callback for when a space is tagged as chosen.
 */
@Immutable
data class SpaceSelectionModel(
    val pageableModel: GlobalCreationSpacesPageableModel,
    val searchModel: SearchModel,
    val onSpaceSelected: (Tag) -> Unit,
) {
    /**
     * Follows the search field: once typing has paused for 500 ms, a changed text becomes the
     * pageable model's search term and the list starts over from its first page.
     */
    suspend fun observeSearch() {
        snapshotFlow { searchModel.textFieldState.text.toString() }
            .collectLatest { text ->
                if (pageableModel.searchTerm != text) {
                    delay(500L)
                    pageableModel.searchTerm = text
                    pageableModel.clear()
                }
            }
    }
}
