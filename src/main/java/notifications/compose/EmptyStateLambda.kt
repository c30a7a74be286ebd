/*
 * Supplies a lazy-list item that centres the notifications empty-state title in the theme's
 * labelLarge style.
 */
package notifications.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

object EmptyStateLambda {
    /**
     * fillParentMaxSize sizes the Box to the enclosing list rather than to the text, so this
     * single item spans the visible area and Center puts the title in its middle.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillParentMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            TextComponent(
                TextModel(
                    MNString.fromStringRes(R.string.notifications_empty_state_title)
                ),
                MNTheme.newTypography.labelLarge,
            )
        }
    }
}
