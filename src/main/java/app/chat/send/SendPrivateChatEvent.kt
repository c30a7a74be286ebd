/*
 * Sends the given chat event through the receiver's event bus, possibly suspending until it is
 * accepted.
 */
package app.chat.send

import com.syrino.android.features.chat.api.events.PrivateChatEvent
import com.syrino.android.features.chat.realtime.PrivateChatToggleEvent

internal suspend fun PrivateChatToggleEvent.sendPrivateChatEvent(event: PrivateChatEvent) {
    eventBus.send(event)
}
