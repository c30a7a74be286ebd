/*
 * Renders one centred, secondary-coloured line of text for a lazy list, taken from the
 * no_spaces_with_privacy string resource.
 */
package app.spaces.creation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

object SpaceSelectionItemLambda {
  @Composable
  operator fun invoke(
    itemScope: LazyItemScope
  ) {
    // Padding is applied before fillMaxWidth, so the text fills the width left after the 200-step
    // horizontal inset. Centre alignment then places it in the middle of that width. The item
    // scope parameter is not read.
    TextComponent(
      model = TextModel(
        text = MNString.fromStringRes(R.string.no_spaces_with_privacy),
        textColor = MNTheme.colors.textSecondary,
      ),
      style = MNTheme.newTypography.body.copyWithAlignment(TextAlign.Center),
      modifier = Modifier
        .padding(horizontal = MNTheme.spaces.spacing200, vertical = MNTheme.spaces.spacing200)
        .fillMaxWidth()
    )
  }
}
