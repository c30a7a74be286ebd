/*
 * Checks that the times in the feed and events read correctly against the run's clock. A host post
 * is stamped a minute back in the store and must come back as "a minute ago", a dated post from
 * the data must show in one of two short formats, and an event's future date must show in its
 * medium format. All expected strings come from the app's own TimeWizard, so they follow its rules
 * for any run date.
 */
package com.syrino.android.feed

import com.syrino.android.app.time.TimeWizard
import com.syrino.android.app.time.format.TimeFormat
import com.syrino.android.events.EventsFlow
import com.syrino.android.feed.FeedScreen.texts
import com.syrino.android.feed.FeedScreen.waitFor
import com.syrino.android.testing.AppHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import java.time.Instant
import java.time.ZonedDateTime

/** The Home feed's times of past posts read as past; an event's date to come still reads as to come. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class FeedTimesTest {
    @Test
    fun pastPostsReadAsPastAndAnEventToComeAsToCome() {
        // The activity that signUp returns is needed later by EventsFlow.
        val activity = AppHarness.signUp()
        val context = RuntimeEnvironment.getApplication()
        // The host's post, stamped a minute ago (the run's real clock, as the app's relative times read it).
        val id = FeedScreen.post(FeedScreen.host(), "Seed swap on Saturday")
        // The stored object is changed in place, so the next refresh serves the new creation time.
        StandInServer.store.find("posts", id)!!.addProperty("created_at", Instant.now().minusSeconds(60).toString())
        FeedScreen.refreshFor("Seed swap on Saturday")
        waitFor("a minute ago")
        // data.json's post of 2026-12-01: a date from a week on (with its year from 60 days on), whatever the run's date.
        val dates = listOf(TimeFormat.Standard.TinyDate, TimeFormat.Standard.ShortDate).map { TimeWizard.formatStandard("2026-12-01T09:00:00Z", it, context) }
        waitFor("Garden rules: share seeds freely")
        assertTrue(texts().toString(), texts().any { it in dates })

        // The events list is opened through its link from the same activity.
        EventsFlow.openLink(activity, "spaces/1/spaces/1/events")
        EventsFlow.waitShowing(activity, "the Seed Circle's date to come",
            TimeWizard.formatSmart(ZonedDateTime.parse("2031-04-03T17:00:00Z"), TimeFormat.Smart.MediumDate, context))
    }
}
