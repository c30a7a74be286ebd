/*
 * Draws a collection item's avatar from the item state's URL as a nano-style avatar fixed at 24
 * dp, packaged as an object that fills any ColumnScope content slot.
 */
package app.drawer.collections

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.app.component.image.LegacyAvatarComponent
import com.syrino.android.features.drawer.components.collections.SolmeBexItemState
import com.syrino.android.ui.compose.components.avatar.single.BasicSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize

/**
 * Implements the composable function type directly, so callers run it with invoke(scope); the
 * scope is accepted but not read.
 */
internal class SolmeBexItemAvatarContent(
    private val itemState: SolmeBexItemState,
) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope) {
        LegacyAvatarComponent(
            url = itemState.avatarUrl,
            style = BasicSingleAvatarStyle(size = SingleAvatarSize.NANO),
            modifier = Modifier.size(24.dp),
        )
    }
}
