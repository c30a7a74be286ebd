/*
 * Holds a composable row slot that draws one icon whose accessibility description is the
 * notifications like-button string.
 */
package notifications.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import app.compose.lambdas.ScreenCallback

object ClickableIconLambda {
    /**
     * The RowScope argument is unused. Padding is applied before clickable, so the horizontal
     * spacing200 margin lies outside the click target. remember keeps a single ScreenCallback(5)
     * across recompositions, and the cast requires that object to be a no-argument function.
     */
    val content: @Composable (RowScope) -> Unit = {
        IconComponent(
            IconModel(
                iconResourceId = 2131231540,
                contentDescription = MNString.fromStringRes(R.string.notifications_button_like_accessibility)
            ),
            Modifier
                .padding(horizontal = MNTheme.spaces.spacing200)
                .clickable(
                    onClick = remember { ScreenCallback(5) } as () -> Unit
                ),
        )
    }
}
