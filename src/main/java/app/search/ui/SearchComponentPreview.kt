/*
 * Renders a search component with a default search model, centred inside a padded box, for
 * previewing the component.
 */
package app.search.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.components.search.SearchComponent
import com.syrino.android.ui.components.search.SearchModel

@Composable
internal fun SearchComponentPreview(
    modifier: Modifier = Modifier,
) {
    // The padding applies spacing200 horizontally and spacing100 vertically to the box; the
    // caller's modifier goes to the search component instead.
    Box(
        modifier = Modifier.padding(MNTheme.spaces.spacing200, MNTheme.spaces.spacing100),
        contentAlignment = Alignment.Center,
    ) {
        SearchComponent(
            model = SearchModel(),
            modifier = modifier,
        )
    }
}
