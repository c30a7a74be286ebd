package com.syrino.android.people

import com.syrino.android.testing.AppHarness
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.str

/**
 * Job 3: one's own profile edited from the Profile tab (a custom field's add button opens the
 * editor): a location picked from the server's suggestions, saved (save_user is SettingsRoutes').
 */
// A tall screen: the profile's list composes only the rows on the screen.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ProfileEditJobTest {
    @Test
    fun ownProfileTakesALocationFromTheSuggestions() {
        val activity = PeopleSteps.signedUp()
        PeopleSteps.tap(activity, "Profile")
        PeopleSteps.see(activity, "Rosa Petal", "Favourite crops")
        PeopleSteps.tap(activity, "Add")
        PeopleSteps.see(activity, "Edit Profile", "Add a location")
        PeopleSteps.tap(activity, "Add a location")
        PeopleSteps.typeInCompose(activity, "Portland")
        // Both Portlands of the stand-in's places, not Austin.
        PeopleSteps.see(activity, "Portland, OR", "Portland, ME")
        check(!PeopleSteps.showing(activity, "Austin, TX"))
        PeopleSteps.tap(activity, "Portland, OR")
        PeopleSteps.see(activity, "Edit Profile", "Portland, OR")
        PeopleSteps.tap(activity, "Save")
        AppHarness.waitFor("the location saved") { PeopleSteps.me().str("location") == "Portland, OR" }
    }
}
