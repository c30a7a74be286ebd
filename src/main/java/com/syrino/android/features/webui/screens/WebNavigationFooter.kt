package com.syrino.android.features.webui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.features.webui.compose.BottomWebNavBar
import com.syrino.android.features.webui.compose.BottomWebNavBarModel

/**
 * The footer under an external page in the web screen: the bottom web bar with its back and
 * forward buttons following the web view's history.
 */
@Composable
fun WebNavigationFooter(
    canGoBack: Boolean,
    canGoForward: Boolean,
    onBack: () -> Unit,
    onForward: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The bar keeps no state of its own: it shows the canGoBack and canGoForward the caller passes
    // on each recomposition.
    BottomWebNavBar(
        model = BottomWebNavBarModel(
            canGoBack = canGoBack,
            canGoForward = canGoForward,
            onBackClick = onBack,
            onForwardClick = onForward,
        ),
        modifier = modifier,
    )
}
