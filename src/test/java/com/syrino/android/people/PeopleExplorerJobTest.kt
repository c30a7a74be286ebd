/*
 * Checks that the people explorer shows each generated group as a badge with its title and member
 * count, largest groups first.
 */
package com.syrino.android.people

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The people explorer, the members grouped by badge and by place (get_generated_segments). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class PeopleExplorerJobTest {
    @Test
    fun explorerGroupsMembersByBadgeAndPlace() {
        val activity = PeopleSteps.signedUp()
        // openDirectory lands on the explore tab, where the groups are drawn.
        PeopleSteps.openDirectory(activity)
        // Each group's badge: its title and member count, the largest first. Tomatoes (Hannah, Mia,
        // Lena), Seed Keeper (Hannah, Mia), Compost Champion (Mia, Omar), Portland, OR (Mia, Omar), Beans (Omar).
        PeopleSteps.see(activity, "Tomatoes · 3", "Seed Keeper · 2", "Compost Champion · 2", "Portland, OR · 2", "Beans · 1")
    }
}
