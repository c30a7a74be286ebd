package com.syrino.android.features.live.api

import com.syrino.android.app.events.Event

/**
 * Any change to the participant presence list of a live space.
 */
interface LiveSpacePresenceEvent : Event
