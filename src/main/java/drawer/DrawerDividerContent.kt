package drawer

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.compose.lambdas.ComposeLambda
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_START_PADDING

/**
 * A fixed divider row for a lazy drawer list.
 */
val DrawerDividerContent: @Composable LazyItemScope.() -> Unit = {
    val color = StaticColors.grey3
    val gap = 12.dp
    // Start inset lines the divider up with drawer content plus a 12 dp gap; the end uses only
    // the gap.
    val startPadding = DRAWER_CONTENT_START_PADDING + gap
    val modifier = Modifier.padding(startPadding, 15.5f.dp, gap, 15f.dp)

    // The semantics block is created once and kept across recompositions
    @Suppress("UNCHECKED_CAST")
    val semanticsProperties = remember { ComposeLambda(28) } as (SemanticsPropertyReceiver) -> Unit
    Divider(
        modifier.semantics(properties = semanticsProperties),
        color
    )
}
