/*
 * Defines the bar title: the localized create string, shown in the theme's medium title style with
 * its weight set to the medium font weight.
 */
package ra

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

val globalCreationTitleText: @Composable (RowScope) -> Unit = {
    TextComponent(
        TextModel(MNString.fromStringRes(R.string.create)),
        MNTheme.newTypography.titleMedium.copyWithWeight(FontWeights.Medium.fontWeight)
    )
}
