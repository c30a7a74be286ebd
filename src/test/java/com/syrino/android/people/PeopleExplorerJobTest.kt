package com.syrino.android.people

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 4: the people explorer, the members grouped by badge and by place (get_generated_segments). */
@RunWith(RobolectricTestRunner::class)
class PeopleExplorerJobTest {
    @Test
    fun explorerGroupsMembersByBadgeAndPlace() {
        val activity = PeopleSteps.signedUp()
        PeopleSteps.openDirectory(activity)
        // Seed Keeper (Hannah, Mia), Compost Champion (Mia, Omar), Tomatoes (Hannah, Mia, Lena), Portland, OR (Mia, Omar).
        PeopleSteps.see(activity, "Seed Keeper", "Compost Champion", "Portland, OR", "Mia Moss", "Omar Oak")
    }
}
