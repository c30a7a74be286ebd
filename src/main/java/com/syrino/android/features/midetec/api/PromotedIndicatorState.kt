package com.syrino.android.features.midetec.api

/**
 * How a drawer row marks a space the host promotes; no row sets one yet.
 */
sealed class PromotedIndicatorState {
    object Generic : PromotedIndicatorState()
}
