/*
 * Renders a bordered footer row with the selected-item count and a link that flips
 * model.showingSelectedItems between the selected-items view and the normal list. The link reads
 * that flag during composition, so flipping it recomposes the row with the other label and click
 * handler.
 */
package drilldown

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import app.compose.ComposeHelpers

@Composable
internal fun AnimatedVisibilityScope.SelectedItemsFooter(model: DrilldownSelectionModel<*>) {
  // The first padding sits outside the border as a margin, while the last one, applied after the
  // background, spaces the content inside the filled, bordered box.
  Row(
    modifier = Modifier
      .padding(MNTheme.spaces.spacing100, 0.dp, MNTheme.spaces.spacing100, MNTheme.spaces.spacing100)
      .border(1.dp, MNTheme.colors.border, RoundedCornerShape(MNTheme.radii.small))
      .background(MNTheme.colors.fill, RoundedCornerShape(MNTheme.radii.small))
      .padding(MNTheme.spaces.spacing150),
    verticalAlignment = Alignment.Top,
  ) {
    TextComponent(
      model = TextModel(
        text = MNString.fromStringRes(
          R.string.drilldown_selected_items,
          model.selectedItems.size
        ),
        textColor = ComposeHelpers.textPrimaryColor(MNTheme)
      ),
      style = MNTheme.newTypography.labelLarge
    )

    // The weighted spacer takes the remaining width, pushing the link to the row's end.
    Spacer(modifier = Modifier.weight(1f))

    // Done hides the selected items and View shows them; each lambda is remembered per model so
    // recompositions reuse it.
    val (text, onClick) = if (model.showingSelectedItems.value) {
      MNString.fromStringRes(R.string.action_done) to remember(model) {
        { model.showingSelectedItems.value = false }
      }
    } else {
      MNString.fromStringRes(R.string.drilldown_view) to remember(model) {
        { model.showingSelectedItems.value = true }
      }
    }

    TextComponent(
      model = TextModel(
        text = text,
        textColor = MNTheme.colors.textLink,
      ),
      style = MNTheme.newTypography.labelLargeBold,
      onClick = onClick,
    )
  }
}
