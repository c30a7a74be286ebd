/*
 * Shows the received-gifts title in titleMedium with medium weight. Tapping it runs
 * ReceivedGiftsLambda with variant 2, which takes the else branch and launches a scroll to the top
 * in the fragment's lifecycle scope.
 */
package app.compose.lambdas3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.features.gamification.screens.ReceivedGiftsFragment
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

class ReceivedGiftsTitleText(val fragment: ReceivedGiftsFragment) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // The lambda is remembered per fragment, so recompositions reuse the same instance behind
        // the bound invoke reference.
        TextComponent(TextModel(text = MNString.fromStringRes(R.string.received_gifts_title)), MNTheme.newTypography.titleMedium.copyWithWeight(FontWeights.Medium.fontWeight), onClick = remember(fragment) { ReceivedGiftsLambda(fragment, 2) }::invoke)
    }
}
