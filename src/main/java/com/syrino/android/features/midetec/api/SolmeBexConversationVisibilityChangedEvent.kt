/*
 * Carries a single isVisible Boolean as a SolmeBexEvent; equality compares that flag.
 */
package com.syrino.android.features.midetec.api

data class SolmeBexConversationVisibilityChangedEvent(val isVisible: Boolean) : SolmeBexEvent
