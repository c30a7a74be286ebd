/*
 * Composable row slot that shows the notifications title from a string resource in medium-weight
 * titleMedium typography, with a click action bound to the fragment.
 */
package notifications.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.features.notifications.screens.NotificationFragment
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

internal class TitleSlot(
    private val fragment: NotificationFragment
) {

    @Composable
    operator fun invoke(scope: RowScope) {
        // The text comes from a string resource, so it follows the device's locale.
        val model = TextModel(MNString.fromStringRes(R.string.notifications))
        // Takes the theme's titleMedium style and overrides only its weight with
        // FontWeights.Medium.
        val style = MNTheme.newTypography.titleMedium.copyWithWeight(FontWeights.Medium.fontWeight)
        TextComponent(
            model,
            style,
            // Click handler is recreated only when the fragment instance changes
            onClick = remember(fragment) { NotificationFragmentAction(fragment, 1) }
        )
    }
}
