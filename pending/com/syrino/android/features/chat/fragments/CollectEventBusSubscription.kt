package com.syrino.android.features.chat.fragments

import com.syrino.android.extensions.eventBus

context(fragment: SolmeBexConversationDetailFragment)
/**
 * Suspends for as long as the subscription collects, passing each event to the fragment handler.
 */
suspend fun collectEventBusSubscription() = fragment.eventBus.subscribe().collect(fragment::handleAppEvents)
