package com.syrino.android.people

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 7: a member's badges: the profile's badge bar opens the badge list, a badge its detail. */
// A tall screen: the profile's list composes only the rows on the screen.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class BadgesJobTest {
    @Test
    fun profileBadgeOpensItsDetail() {
        val activity = PeopleSteps.signedUp()
        PeopleSteps.openProfileOf(activity, "Omar Oak", "Compost and beans")
        PeopleSteps.see(activity, "Badges")
        PeopleSteps.tapUnder(activity, "Badges")
        PeopleSteps.see(activity, "Compost Champion")
        PeopleSteps.tap(activity, "Compost Champion")
        PeopleSteps.see(activity, "Turned a year of scraps into soil.")
    }
}
