package com.syrino.android.app.events

import com.syrino.android.contexts.MBApplication
import kotlinx.coroutines.flow.Flow

/**
 * The app's event bus, for readers that only listen.
 */
object EventBus {
    /** The events sent on MBApplication.eventBus from now on. */
    val events: Flow<Event> get() = MBApplication.eventBus.subscribe()
}
