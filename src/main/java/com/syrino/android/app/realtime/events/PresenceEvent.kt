package com.syrino.android.app.realtime.events

import com.pusher.client.channel.User
import com.syrino.android.app.realtime.Presence
import com.syrino.android.presenters.utils.JsonConverter

/**
 * Turns the members joining and leaving a presence channel into online states in [Presence].
 */
class PresenceEvent(val channelName: String) {

    /**
     * The member's presence data comes from the user info that the channel's auth gave them.
     */
    fun parseAndProcess(subscribing: Boolean, user: User) {
        val data = JsonConverter.deserializePresenceData(user.info)
        // Joining sets online and leaving sets offline; any online flag in the payload is
        // overwritten.
        data.isOnline = subscribing
        Presence.updateFromRealtime(data)
    }

    /**
     * Marks online the members already on the channel when this listener was registered.
     */
    fun initialize(users: Set<User>) {
        // Each member already present is handled as a fresh join.
        users.forEach { parseAndProcess(subscribing = true, it) }
    }
}
