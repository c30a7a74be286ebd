package app.drawer.feature

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.drawer.collections.DrawerListBuilder
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.features.drawer.components.globalfeature.GlobalFeatureState

// Preview content: the given feature items in a full-size lazy column
@Suppress("UNCHECKED_CAST")
fun globalFeatureItemPreview(
    items: List<GlobalFeatureState>
): @Composable () -> Unit = {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(StaticColors.grey1),
        content = remember(items) { DrawerListBuilder(items, 1) } as LazyListScope.() -> Unit
    )
}
