/*
 * Marker subtype of Event that groups collection events; it declares no members.
 */
package com.syrino.android.features.midetec.api

import com.syrino.android.app.events.Event

interface SolmeBexCollectionEvent : Event
