package com.syrino.android.features.chat.api.events

/**
 * The member userId switched their own private chat on or off.
 */
data class ToggleMemberPrivateChatEvent(
    val memberPrivateChatEnabled: Boolean,
    val userId: Long
) : PrivateChatEvent
