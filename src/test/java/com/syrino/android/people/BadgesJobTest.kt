package com.syrino.android.people

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 7: a member's badges on the profile, a badge's detail opened. */
@RunWith(RobolectricTestRunner::class)
class BadgesJobTest {
    @Test
    fun profileBadgeOpensItsDetail() {
        val activity = PeopleSteps.signedUp()
        PeopleSteps.openProfileOf(activity, "Omar Oak", "Compost and beans")
        PeopleSteps.see(activity, "Compost Champion")
        PeopleSteps.tap(activity, "Compost Champion")
        PeopleSteps.see(activity, "Turned a year of scraps into soil.")
    }
}
