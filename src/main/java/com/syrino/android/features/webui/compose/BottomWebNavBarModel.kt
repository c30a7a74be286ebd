/*
 * Holds navigation flags and click callbacks for BottomWebNavBar; every callback defaults to a
 * no-op.
 */
package com.syrino.android.features.webui.compose

data class BottomWebNavBarModel(
    val canGoBack: Boolean,
    val canGoForward: Boolean,
    val onBackClick: () -> Unit = {},
    val onForwardClick: () -> Unit = {},
    val onOpenInBrowserClick: () -> Unit = {},
    val onRefreshClick: () -> Unit = {},
)
