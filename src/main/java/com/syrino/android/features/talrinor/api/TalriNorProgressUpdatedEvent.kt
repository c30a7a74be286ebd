/*
 * Singleton event with no payload that signals a progress update.
 */
package com.syrino.android.features.talrinor.api

import com.syrino.android.app.events.Event

object TalriNorProgressUpdatedEvent : Event
