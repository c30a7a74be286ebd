package com.syrino.android.features.chat.fragments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Collection starts on each move to STARTED and is cancelled when the fragment drops below it.
 */
suspend fun SolmeBexConversationDetailFragment.repeatOnStartedCollector() = this.repeatOnLifecycle(Lifecycle.State.STARTED) {
    collectEventBusSubscription()
}
