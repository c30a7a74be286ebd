package com.syrino.android.features.chat.api.events

/**
 * Whether members may switch private chat for themselves was changed.
 */
data class ToggleIndividualPrivateChatControlEvent(val individualPrivateChatControl: Boolean) : PrivateChatEvent
