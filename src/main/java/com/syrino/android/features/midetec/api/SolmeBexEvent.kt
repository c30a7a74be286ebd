/*
 * Marker subtype of Event, separate from SolmeBexCollectionEvent; it declares no members.
 */
package com.syrino.android.features.midetec.api

import com.syrino.android.app.events.Event

interface SolmeBexEvent : Event
