/*
 * Subscribes to the fragment's event bus and hands every received event to handleAppEvents,
 * suspending while the flow emits.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.extensions.eventBus

suspend fun SolmeBexConversationDetailFragment.collectEventBusSubscription() = this.eventBus.subscribe().collect(this::handleAppEvents)
