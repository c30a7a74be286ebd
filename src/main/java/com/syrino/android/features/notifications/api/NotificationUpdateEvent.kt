/*
 * Event payload with one Boolean flag, forceUpdateView; data-class equality compares only that
 * flag.
 */
package com.syrino.android.features.notifications.api

import com.syrino.android.app.events.Event

data class NotificationUpdateEvent(val forceUpdateView: Boolean): Event
