/*
 * Searches one term from the Search tab, expects both a member and a tag with its member count in
 * the results, then opens the member's profile from them.
 */
package com.syrino.android.people

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Search tab: a term, the members and tags that hold it, a result opened. */
@RunWith(RobolectricTestRunner::class)
class SearchJobTest {
    @Test
    fun searchTabFindsMembersAndTagsAndOpensAResult() {
        val activity = PeopleSteps.signedUp()
        PeopleSteps.searchFor(activity, "tomato")
        // Mia's bio holds the term, and the tag "Tomatoes" (of "Favourite crops", 3 members).
        PeopleSteps.see(activity, "Mia Moss", "Tomatoes", "3 members")
        // tapOnScreen taps the result row; the bio and Follow button then prove the profile
        // opened.
        PeopleSteps.tapOnScreen(activity, "Mia Moss")
        PeopleSteps.see(activity, "Grows heirloom tomatoes", "Follow")
    }
}
