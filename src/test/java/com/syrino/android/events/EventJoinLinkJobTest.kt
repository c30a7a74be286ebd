/*
 * Signs a member up, opens an event's detail from its link and waits until the detail is complete,
 * then taps Go to Event. It then drains the application's started activities for a view intent at
 * the join link.
 */
package com.syrino.android.events

import android.content.Intent
import com.syrino.android.testing.AppHarness
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The event's join link: "Go to Event" on its detail fetches the event's pass (get_event_pass_data) and opens its link in the browser. The member signs up from the start; the event's link is handed to the app as a tap on it hands it. */
@RunWith(RobolectricTestRunner::class)
class EventJoinLinkJobTest {
    @Test
    fun goToEventOpensTheJoinLink() {
        val activity = AppHarness.signUp()
        // The link names network 1, post 41 and one instance index, so the detail shown is that
        // single date.
        EventsFlow.openLink(activity, "spaces/1/posts/41?instance_index=20310410170000")
        EventsFlow.waitShowing(activity, "the event's detail", "Go to Event")
        // Its attendees' load draws the detail again (EventComposite.onPopulateView), which drops a
        // pass fetch begun before it: the member taps once the detail is complete.
        EventsFlow.waitShowing(activity, "the event's attendees", "Attending")

        AppHarness.click(activity, "Go to Event")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        AppHarness.waitFor("the browser opened at the join link") {
            // Each poll takes started intents off the queue until one is a view intent whose data
            // string equals the link exactly; a link that differs at all never matches.
            generateSequence { app.nextStartedActivity }.any { it.action == Intent.ACTION_VIEW && it.dataString == "https://garden-makers.example/rooms/seed-circle" }
        }
    }
}
