/*
 * Answers yes to one event date, then opens the member's own events link and follows See all
 * events to the full list. The final check walks the fragment tree for a resumed
 * MemberEventsListFragment whose own view shows the event's title. The same title elsewhere on
 * screen does not pass.
 */
package com.syrino.android.events

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.syrino.android.features.profile.screens.MemberEventsListFragment
import com.syrino.android.testing.AppHarness
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The member's own events (MemberEventsListFragment): after their "yes" to a date, their
 * events' link (spaces/<network>/spaces/<space>/members/<id>/events, DeepLinkRouter.launchMemberEventList:
 * get_member, then NavigateToProfile at its events) opens their profile, whose events
 * (get_member_event_instances: the dates they said yes or maybe to) end in "See all events": the list.
 * The member signs up from the start; links are handed to the app as a tap on them hands them.
 */
@RunWith(RobolectricTestRunner::class)
class MemberEventsJobTest {
    /**
     * Flattens the fragment tree depth-first, each fragment before its children; it is rebuilt on
     * every poll.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    @Test
    fun ownEventsListTheDateGoingTo() {
        val activity = AppHarness.signUp()
        EventsFlow.goingOnApril10(activity)
        // The link carries this member's id from EventsFlow.memberId and passes fromFeed = false,
        // unlike the other openLink calls, which leave it at its default.
        EventsFlow.openLink(activity, "spaces/1/spaces/1/members/${EventsFlow.memberId()}/events", fromFeed = false)
        EventsFlow.waitShowing(activity, "the profile's events", "See all events")
        // The profile's events end in this entry, which opens the full list.
        AppHarness.click(activity, "See all events")
        AppHarness.waitFor("the member's events list, with the event") {
            AppHarness.layout(activity)
            // Only a resumed list counts, and its view must be non-null and show the title; a
            // hidden or paused list does not pass.
            fragments(activity.supportFragmentManager).filterIsInstance<MemberEventsListFragment>().any { f ->
                f.isResumed && f.view?.let { v -> AppHarness.views(v).any { it is TextView && it.isShown && it.text.toString() == "Thursday Seed Circle" } } == true
            }
        }
    }
}
