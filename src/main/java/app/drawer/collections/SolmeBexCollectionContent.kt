/*
 * Draws the drawer's collection rows in Compose: a header, the space rows and a closing overflow
 * item, each wrapped in AnimatedVisibility so it animates in and out as its visibility flag
 * changes. Each function hands the AnimatedVisibility scope to a row content lambda built
 * elsewhere.
 */
package app.drawer.collections

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.syrino.android.app.component.button.SelectableButtonRowComponent
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_START_PADDING
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionOverflowItem
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionState
import com.syrino.android.features.drawer.components.collections.SolmeBexItemState

/**
 * Header row of one drawer collection, shown while the collection is visible to the user. Its
 * text is emphasised while the collection has an activity indicator.
 */
@Composable
internal fun SolmeBexCollectionHeaderContent(
    state: SolmeBexCollectionState,
    modifier: Modifier,
    index: Int,
) {
    // Keyed on state, so a new state object rebuilds the derived value; derivedStateOf makes
    // readers recompose only when the null check flips, not on every indicator change.
    val hasIndicator = remember(state) { derivedStateOf { state.activityIndicatorState != null } }
    AnimatedVisibility(visible = state.isVisible) {
        // The built content is invoked with this AnimatedVisibilityScope as its receiver.
        SolmeBexSelectableItemContent(modifier, index, state.isSelected, state, hasIndicator).invoke(this)
    }
}

/**
 * One space row of a collection, shown only while its collection is expanded. Tapping the row
 * selects the space; tapping it again while selected reselects it.
 */
@Composable
internal fun SolmeBexItemContent(
    state: SolmeBexItemState,
    modifier: Modifier,
    isInteractable: Boolean,
) {
    AnimatedVisibility(visible = isInteractable) {
        SelectableButtonRowComponent(
            onSelect = { state.reselectionHandler() },
            modifier = modifier
                .fillMaxWidth()
                .padding(start = DRAWER_CONTENT_START_PADDING),
            onClick = { state.selectionHandler() },
            selected = state.isSelected,
        ) {
            // Reads isSelected again for the row content, matching the selected flag given to the
            // button.
            SolmeBexItemRowContent(state, state.isSelected).invoke(this)
        }
    }
}

/** The overflow action at the end of a collection, shown only while the collection is expanded. */
@Composable
internal fun OverflowItemContent(
    overflowItem: SolmeBexCollectionOverflowItem?,
    isVisible: Boolean,
) {
    AnimatedVisibility(visible = isVisible) {
        // overflowItem may be null and is passed on unchanged.
        SolmeBexOverflowItemContent(overflowItem).invoke(this)
    }
}
