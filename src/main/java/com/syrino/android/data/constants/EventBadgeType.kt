package com.syrino.android.data.constants

import kotlin.annotation.AnnotationRetention

/**
 * Defines the various badges that can be shown on an event, to signify the state of the event.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class EventBadgeType
{
    // Values are grouped by tens, with LIVE and HAPPENING_NOW sharing the live range.
    companion object
    {
        const val NONE = 0
        const val LIVE = 10
        const val HAPPENING_NOW = 11
        const val PAST_EVENT = 20
        const val GOING = 30
        const val RSVP_CLOSED = 40
    }
}
