package com.syrino.android.ui.compose.components.title

import androidx.compose.runtime.Composable

/**
 * The default contents of [TitleComponent]'s slots: empty, so a title shows only the slots its
 * caller fills.
 */
object TitleDefaults {
    /**
     * Draws nothing, so an unfilled slot emits no content.
     */
    @Composable
    fun LeadingElement() = Unit

    @Composable
    fun TitleElement() = Unit

    @Composable
    fun TrailingElement() = Unit
}
