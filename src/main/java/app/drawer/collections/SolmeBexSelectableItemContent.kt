/*
 * Renders one selectable collection entry in the drawer: a full-width box that spaces it from the
 * entry above and wraps a selectable button row showing the collection name. The button's selected
 * look comes from state.isSelected. The text color and weight come from combining that flag with
 * stateRef.value. Tap and reselect actions are forwarded to handlers on the collection state.
 */
package app.drawer.collections

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import com.syrino.android.app.component.button.SelectableButtonRowComponent
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_START_PADDING
import com.syrino.android.features.drawer.components.DrawerText
import com.syrino.android.features.drawer.components.getTextColorAndWeight
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionState

/**
 * stateRef is a State, so reading its value during composition makes the name text recompose
 * whenever that value changes.
 */
internal class SolmeBexSelectableItemContent(
    private val modifier: Modifier,
    private val index: Int,
    private val selected: Boolean,
    private val state: SolmeBexCollectionState,
    private val stateRef: State<Boolean>,
) : @Composable (AnimatedVisibilityScope) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .padding(
                    start = 0.dp,
                    top = if (index == 0) 0.dp else 16.dp,
                    end = 0.dp,
                    bottom = 0.dp,
                )
                .semantics {
                    testTag = "Flex Space Collection Item"
                },
            contentAlignment = Alignment.CenterStart,
        ) {
            SelectableButtonRowComponent(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = DRAWER_CONTENT_START_PADDING,
                        top = 0.dp,
                        end = 0.dp,
                        bottom = 0.dp,
                    )
                    .semantics {
                        // A collection has no space, feed or custom nav id, so no url tag is set.
                        testTag = "Flex Space Navigation Item"
                    },
                selected = state.isSelected,
                // Tapping selects the collection; tapping it again while selected reselects it.
                onClick = { state.selectionHandler() },
                onSelect = { state.reselectionHandler() },
            ) {
                // The value is read inside the row content, so a change to stateRef restyles only
                // the text.
                val textColorAndWeight = getTextColorAndWeight(state.isSelected, stateRef.value)

                DrawerText(
                    text = state.name,
                    modifier = Modifier.weight(1f),
                    color = textColorAndWeight.first,
                    weight = textColorAndWeight.second
                )
            }
        }
    }
}
