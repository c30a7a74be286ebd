package com.syrino.android.features.chat.api.events

import com.syrino.android.app.events.Event

/**
 * A change of who may chat privately, sent on the app's event bus.
 */
interface PrivateChatEvent : Event
