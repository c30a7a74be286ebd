package com.syrino.android.ui.compose.components.button

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable

/**
 * What a simple button shows and does: its label, optional icons either side of it, and whether
 * it is enabled or shows a spinner instead of its content.
 */
@Immutable
data class SimpleButtonModel(
    val label: String,
    val onClick: () -> Unit = {},
    val isLoading: Boolean = false,
    val enabled: Boolean = true,
    @DrawableRes val leadingIconResourceId: Int? = null,
    @DrawableRes val trailingIconResourceId: Int? = null,
)
