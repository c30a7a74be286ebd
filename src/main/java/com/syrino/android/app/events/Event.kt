package com.syrino.android.app.events

import com.syrino.android.app.messages.Message

/**
 * Something that happened in the app, sent over the app's event bus (MBApplication.eventBus).
 */
interface Event : Message
