/*
 * Signs a member up and has the host answer yes through EventsFlow.attendees with the host's
 * credentials. It then waits for the attendee screen to report one response for the date. Last, it
 * walks the fragment tree for the attendees list that shows the host's name.
 */
package com.syrino.android.events

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.syrino.android.features.events.screens.RsvpMembersList
import com.syrino.android.testing.AppHarness
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The members who said yes, from the event's "Attending" title. The member signs up from the start; the event's link is handed to the app as a tap on it hands it. */
@RunWith(RobolectricTestRunner::class)
class EventAttendeesJobTest {
    /**
     * Walks the fragments depth-first, each one followed by its children, so a nested attendees
     * list is found wherever it is hosted; the list is rebuilt on every poll.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    @Test
    fun attendeesOfAnEventByTheirAnswer() {
        val activity = AppHarness.signUp()
        // The host says yes to the Thursday Seed Circle (all its dates), as the host's app sends it.
        EventsFlow.attendees(activity, "host@garden.example", "hostpass123")
        EventsFlow.waitShowing(activity, "the yes answers of that date", "1 response for Thursday, April 17, 2031")
        // The host in the list of those going (the event's detail names its host too).
        AppHarness.waitFor("the host listed") {
            AppHarness.layout(activity)
            // Passes only when a resumed RsvpMembersList shows the host's name inside its own
            // view; the name elsewhere on the detail does not count, and a list whose view is null
            // fails.
            fragments(activity.supportFragmentManager).filterIsInstance<RsvpMembersList>().any { f ->
                f.isResumed && f.view?.let { v -> AppHarness.views(v).any { it is TextView && it.isShown && it.text.toString() == "Hannah Host" } } == true
            }
        }
    }
}
