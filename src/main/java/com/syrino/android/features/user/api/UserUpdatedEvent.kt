package com.syrino.android.features.user.api

import com.syrino.android.app.events.Event

/**
 * Event emitted when a user is updated.
 */
class UserUpdatedEvent : Event
