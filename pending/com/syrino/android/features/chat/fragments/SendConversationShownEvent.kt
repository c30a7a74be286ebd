package com.syrino.android.features.chat.fragments

import com.syrino.android.extensions.eventBus
import com.syrino.android.features.midetec.api.SolmeBexConversationVisibilityChangedEvent

context(fragment: SolmeBexConversationDetailFragment)
/**
 * Tells event bus subscribers that this flex space conversation is now shown.
 */
suspend fun sendConversationShownEvent() = fragment.eventBus.send(SolmeBexConversationVisibilityChangedEvent(true))
