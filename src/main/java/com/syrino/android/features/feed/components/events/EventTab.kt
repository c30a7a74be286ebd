package com.syrino.android.features.feed.components.events

/**
 * The part of the event that EventModal opens on: its details or its recurrence.
 */
enum class EventTab {
    /**
     * DETAILS is the default tab in EventModal.show.
     */
    DETAILS,
    RECURRENCE
}
