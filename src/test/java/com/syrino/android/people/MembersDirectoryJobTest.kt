package com.syrino.android.people

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 1: the members directory from the presence bar's "See more": its explorer, then all members. */
@RunWith(RobolectricTestRunner::class)
class MembersDirectoryJobTest {
    @Test
    fun membersDirectoryFromThePresenceBar() {
        val activity = PeopleSteps.signedUp()
        PeopleSteps.openDirectory(activity)
        // The explore tab opens first; its filter badge switches to the list of all members.
        PeopleSteps.see(activity, "Explore")
        PeopleSteps.tap(activity, "Explore")
        PeopleSteps.tap(activity, "All")
        PeopleSteps.see(activity, "Hannah Host", "Lena Leaf", "Mia Moss", "Omar Oak")
    }
}
