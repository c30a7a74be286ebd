/*
 * Builds an animated-visibility slot showing an upper-case "mark all as read" label. The label
 * uses inverted text on an inverted fill with small rounded corners. Clicking it runs
 * NotificationFragmentAction with kind 0, which calls markAllAsRead on the held fragment.
 */
package notifications.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.notifications.screens.NotificationFragment
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

class MarkAllAsReadBadgeContent(
    val fragment: NotificationFragment,
) {
    /**
     * background comes before padding in the chain, so the fill also covers the spacing100
     * padding. remember is keyed on fragment, so the click action is rebuilt only when a different
     * fragment instance is supplied.
     */
    val content: @Composable AnimatedVisibilityScope.() -> Unit = {
        TextComponent(
            TextModel(
                MNString.fromStringRes(R.string.notifications_button_mark_all_as_read).withUpperCase(),
                textColor = MNTheme.colors.textInverted,
            ),
            MNTheme.newTypography.labelLarge,
            Modifier
                .background(
                    MNTheme.colors.fillInverted,
                    RoundedCornerShape(MNTheme.radii.small),
                )
                .padding(MNTheme.spaces.spacing100),
            onClick = remember(fragment) { NotificationFragmentAction(fragment, 0) },
        )
    }
}
