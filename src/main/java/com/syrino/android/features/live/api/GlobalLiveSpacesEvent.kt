package com.syrino.android.features.live.api

import com.syrino.android.app.events.Event

/**
 * Any change to the global list of live spaces.
 */
interface GlobalLiveSpacesEvent : Event
