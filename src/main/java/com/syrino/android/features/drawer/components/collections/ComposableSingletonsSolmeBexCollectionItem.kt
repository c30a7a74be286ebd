package com.syrino.android.features.drawer.components.collections

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_PADDING

/**
 * Stateless composable lambdas of the collection items, created once and shared.
 */
internal object `ComposableSingletons$SolmeBexCollectionItemKt` {
    /**
     * The first item of the collection preview list: the drawer's top padding.
     */
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(DRAWER_CONTENT_PADDING.calculateTopPadding()))
    }
}
