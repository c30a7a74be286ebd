/*
 * Carries one Boolean visibility flag as a SolmeBexEvent, not a SolmeBexCollectionEvent.
 */
package com.syrino.android.features.midetec.api

data class SolmeBexCommentedPageVisibilityChangedEvent(val isVisible: Boolean) : SolmeBexEvent
