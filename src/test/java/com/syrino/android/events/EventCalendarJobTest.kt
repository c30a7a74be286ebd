/*
 * Signs a member up and uses EventsFlow.firstRowMenu to choose Add to Calendar, then This Event,
 * on the first events row. It then watches the application's started activities for a calendar
 * insert intent. The intent must carry the event's title, its location and its start time, all at
 * once.
 */
package com.syrino.android.events

import android.content.Intent
import android.provider.CalendarContract
import com.syrino.android.testing.AppHarness
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Instant

/** Calendar export: the events list row's more menu, Add to Calendar, This Event: get_event_export_data, then the calendar's insert screen with the event at that date. The member signs up from the start; the events' link is handed to the app as a tap on it hands it. */
@RunWith(RobolectricTestRunner::class)
class EventCalendarJobTest {
    @Test
    fun addToCalendarOpensTheCalendarInsert() {
        val activity = AppHarness.signUp()
        EventsFlow.firstRowMenu(activity, "Add to Calendar", "This Event")

        // The Robolectric shadow of the application records every activity the app starts, and the
        // wait below drains that record.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The start time the insert intent must carry, as epoch milliseconds from a UTC instant;
        // getLongExtra's default of 0 never equals it, so a missing extra fails the match.
        val begin = Instant.parse("2031-04-03T17:00:00Z").toEpochMilli()
        AppHarness.waitFor("the calendar's insert screen") {
            // Takes started intents off the queue until one matches or the queue gives null;
            // intents taken on a failed poll are gone for later polls.
            generateSequence { app.nextStartedActivity }.any {
                it.action == Intent.ACTION_INSERT && it.data == CalendarContract.Events.CONTENT_URI &&
                    it.getStringExtra(CalendarContract.Events.TITLE) == "Thursday Seed Circle" &&
                    it.getStringExtra(CalendarContract.Events.EVENT_LOCATION) == "Community Hall, Elm Street" &&
                    it.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0) == begin
            }
        }
    }
}
