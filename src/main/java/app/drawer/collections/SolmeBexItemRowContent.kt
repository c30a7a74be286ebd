/*
 * Lays out one collection item as a drawer row: the avatar inside an icon container, the name
 * filling the remaining width, then optional activity and promoted indicators at the end. Text
 * color and weight come from combining the item's own selection flag with the selected argument
 * from the caller. Everything is read fresh from the item state on each composition, and nothing
 * is remembered.
 */
package app.drawer.collections

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.component.icon.IconComponent
import com.syrino.android.app.component.indicators.LiveActivityIndicator
import com.syrino.android.app.component.indicators.NumberActivityIndicator
import com.syrino.android.extensions.get
import com.syrino.android.features.drawer.components.DrawerText
import com.syrino.android.features.drawer.components.IconContainer
import com.syrino.android.features.drawer.components.SMALL_ICON_SIZE
import com.syrino.android.features.drawer.components.getTextColorAndWeight
import com.syrino.android.features.drawer.components.collections.SolmeBexItemState
import com.syrino.android.features.midetec.api.ActivityIndicatorState

internal class SolmeBexItemRowContent(
    private val itemState: SolmeBexItemState,
    private val selected: Boolean,
) : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(scope: RowScope) {
        IconContainer {
            // The receiver of IconContainer's content lambda is passed as the ColumnScope that the
            // avatar content expects.
            SolmeBexItemAvatarContent(
                itemState = itemState,
            ).invoke(this)
        }

        // The result is a pair: the first value is the text color and the second is the font
        // weight.
        val textAndColor = getTextColorAndWeight(itemState.isSelected, selected)

        DrawerText(
            text = itemState.name,
            modifier = with(scope) { Modifier.weight(1f) },
            color = textAndColor.first,
            weight = textAndColor.second
        )

        // The when covers every case: Generic and a null state both draw nothing, so only Count
        // and Live add an 8 dp end-padded indicator.
        when (val activityState = itemState.activityIndicatorState) {
            is ActivityIndicatorState.Count -> NumberActivityIndicator(
                text = activityState.amount,
                modifier = Modifier.padding(end = 8.dp),
            )
            is ActivityIndicatorState.Live -> LiveActivityIndicator(
                modifier = Modifier.padding(end = 8.dp),
            )
            is ActivityIndicatorState.Generic, null -> {}
        }

        // The promoted icon appears only when this state is non-null and comes last with 16 dp end
        // padding, tinted with the state's indicator color.
        itemState.promotedIndicatorState?.let { state ->
            IconComponent(
                modifier = Modifier
                    .padding(end = 16.dp)
                    .size(SMALL_ICON_SIZE),
                iconRes = R.drawable.ic_new_life_preserver,
                tint = state.indicatorColor.get(),
            )
        }
    }
}
