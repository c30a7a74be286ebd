package com.syrino.android.features.chat.fragments

import com.syrino.android.extensions.eventBus
import com.syrino.android.features.midetec.api.SolmeBexConversationVisibilityChangedEvent

/**
 * Tells event bus subscribers that this flex space conversation is now shown.
 */
suspend fun SolmeBexConversationDetailFragment.sendConversationShownEvent() = this.eventBus.send(SolmeBexConversationVisibilityChangedEvent(true))
