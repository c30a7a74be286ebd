/*
 * Provides a composable row slot that shows only a DrawerIconComponent and ignores its RowScope.
 */
package notifications.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.syrino.android.ui.compose.components.icon.DrawerIconComponent

object DrawerIconLambda {
    val content: @Composable (RowScope) -> Unit = {
        DrawerIconComponent()
    }
}
