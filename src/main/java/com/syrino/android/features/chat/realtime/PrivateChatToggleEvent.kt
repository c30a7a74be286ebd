/*
 * Applies private-chat setting changes from the realtime channel and passes them on over the app
 * event bus. Each of the three event names is parsed into PrivateChatUpdateData and written into
 * the shared Network or User object. The change is then wrapped in a matching event and sent from
 * a coroutine in the given scope. Events that arrive before the application is ready are dropped.
 */
package com.syrino.android.features.chat.realtime

import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.data.json.PrivateChatUpdateData
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.api.events.ToggleIndividualPrivateChatControlEvent
import com.syrino.android.features.chat.api.events.ToggleMemberPrivateChatEvent
import com.syrino.android.features.chat.api.events.TogglePrivateChatEvent
import com.syrino.android.presenters.utils.JsonConverter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PrivateChatToggleEvent(
    val eventBus: Message.Bus<Event>,
    private val scope: CoroutineScope,
    private val network: Network,
    private val user: User,
) : RealtimeEvent() {

    override val events: Array<String>
        get() = arrayOf(
            "update_network_private_chat",
            "update_members_private_chat_control",
            "update_member_private_chat",
        )

    override fun parseAndProcess(
        eventName: String,
        json: String
    ) {
        if (!isApplicationReady) {
            return
        }
        // A name outside the three listed matches no branch and does nothing.
        when (eventName) {
            "update_network_private_chat" -> {
                val data: PrivateChatUpdateData = JsonConverter.deserializePrivateChatUpdatedData(json)
                // The network is updated before the send is launched, so by the time the send
                // runs, listeners that read the network see the new value.
                network.togglePrivateChat(data.privateChat)

                val message = TogglePrivateChatEvent(data.privateChat)
                // Sending inside launch runs it as a coroutine in the given scope, and
                // parseAndProcess returns without waiting for it.
                scope.launch {
                    eventBus.send(message)
                }
            }

            "update_members_private_chat_control" -> {
                val data: PrivateChatUpdateData = JsonConverter.deserializePrivateChatUpdatedData(json)
                network.toggleIndividualPrivateChatControl(data.individualPrivateChatControl)

                val message = ToggleIndividualPrivateChatControlEvent(data.individualPrivateChatControl)
                scope.launch {
                    eventBus.send(message)
                }
            }

            "update_member_private_chat" -> {
                val data: PrivateChatUpdateData = JsonConverter.deserializePrivateChatUpdatedData(json)
                // The local User object changes only when the update names this user.
                if (user.id == data.userId) {
                    user.togglePrivateChat(data.privateChat)
                }

                // This message is sent whichever member the update names, and it carries the
                // userId so listeners can tell members apart.
                val message = ToggleMemberPrivateChatEvent(data.privateChat, data.userId)
                scope.launch {
                    eventBus.send(message)
                }
            }
        }
    }
}
