package com.syrino.android.features.midetec.api

import com.syrino.android.app.models.colors.MNColor

/**
 * How a drawer row marks a space the host promotes; no row sets one yet.
 */
sealed class PromotedIndicatorState {
    /** The tint of the row's promoted icon. */
    abstract val indicatorColor: MNColor

    /**
     * The only state so far; it tints the promoted icon with the app's main colour.
     */
    object Generic : PromotedIndicatorState() {
        override val indicatorColor: MNColor get() = MNColor.app_main_color
    }
}
