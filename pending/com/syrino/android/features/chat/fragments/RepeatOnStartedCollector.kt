package com.syrino.android.features.chat.fragments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

context(fragment: SolmeBexConversationDetailFragment)
/**
 * Collection starts on each move to STARTED and is cancelled when the fragment drops below it.
 */
suspend fun repeatOnStartedCollector() = fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
    collectEventBusSubscription()
}
