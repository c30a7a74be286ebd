/*
 * An Event holding a single space id, and data class equality compares that id.
 */
package com.syrino.android.features.course.data

import com.syrino.android.app.events.Event

data class TocProgressResetEvent(val spaceId: Long): Event
