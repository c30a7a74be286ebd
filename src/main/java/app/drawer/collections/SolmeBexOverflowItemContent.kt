/*
 * Renders the trailing overflow entry of a drawer collection as a full-width clickable row, or
 * nothing when no overflow item is given. The item's variant picks an icon resource and a label.
 * The icon goes to SolmeBexOverflowIconContent inside an icon container, and the label goes to
 * DrawerText. A click runs the item's own click handler.
 */
package app.drawer.collections

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonRowComponent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_START_PADDING
import com.syrino.android.features.drawer.components.DrawerText
import com.syrino.android.features.drawer.components.IconContainer
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionOverflowItem

internal class SolmeBexOverflowItemContent(
    private val overflowItem: SolmeBexCollectionOverflowItem?,
) : @Composable (AnimatedVisibilityScope) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        overflowItem?.let { item ->
            val (iconRes, label) = when (item) {
                is SolmeBexCollectionOverflowItem.Explore -> {
                    R.drawable.ic_globe_maroon_24 to MNString.fromStringRes(R.string.explore)
                }
                is SolmeBexCollectionOverflowItem.SeeMore -> {
                    // See more is the only variant without an icon, and its label is upper-cased.
                    null to MNString.fromStringRes(R.string.drawer_overflow_see_more).withUpperCase()
                }
                is SolmeBexCollectionOverflowItem.CreateASpace -> {
                    R.drawable.ic_plus_simple to MNString.fromStringRes(R.string.amp_create_a_space)
                }
            }

            ButtonRowComponent(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = DRAWER_CONTENT_START_PADDING,
                        top = 0.dp,
                        end = 0.dp,
                        bottom = 0.dp,
                    )
                    .semantics {
                        testTag = "Overflow Item"
                    },
                onClick = { item.clickHandler() },
            ) {
                IconContainer {
                    SolmeBexOverflowIconContent(iconRes).invoke(this)
                }

                DrawerText(
                    text = label,
                )
            }
        }
    }
}
