package com.syrino.android.features.drawer.components.globalfeature

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_PADDING

/**
 * Stateless composable lambdas of the global feature items, created once and shared.
 */
internal object `ComposableSingletons$GlobalFeatureItemKt` {
    /**
     * The first item of the global feature preview list: the drawer's top padding.
     */
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(DRAWER_CONTENT_PADDING.calculateTopPadding()))
    }
}
