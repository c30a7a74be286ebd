package com.syrino.android.people

import com.syrino.android.app.managers.Config
import com.syrino.android.testing.AppHarness
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.long
import stubs.server.str

/**
 * One's own profile edited. The editor opens from the settings link
 * spaces/1/app-settings/profile (DeepLinkRouter.launchAppSettingsProfileEdit: the first commit's
 * way in; the settings row that would open it is never built). The bio typed, a place searched in
 * 'Add a location' and picked, saved with the Save of the popup's title; the server stores both
 * (save_user), the editor closes; one's profile, opened afresh, shows both.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileEditJobTest {
    @Test
    fun bioAndPlaceSavedFromTheEditor() {
        val activity = PeopleSteps.signedUp()
        AppHarness.openLink(Config.getLinkSchemeProtocol() + "spaces/1/app-settings/profile")
        PeopleSteps.see(activity, "Edit Profile", "Bio", "Add a location")
        PeopleSteps.typeInCompose(activity, "Bio", "Grows runner beans")
        PeopleSteps.tap(activity, "Add a location")
        PeopleSteps.see(activity, "Pick a location", "Portland, ME")
        // The prompt twice: the title, and the hint of the search field while it is empty.
        AppHarness.waitFor("the search field's hint") { AppHarness.texts(activity).count { it == "Pick a location" } == 2 }
        PeopleSteps.typeInLastField(activity, "Austin")
        AppHarness.waitFor("Austin alone listed") { AppHarness.isShowing(activity, "Austin, TX") && !AppHarness.isShowing(activity, "Portland, ME") }
        PeopleSteps.tap(activity, "Austin, TX")
        PeopleSteps.see(activity, "Edit Profile", "Austin, TX")
        PeopleSteps.tap(activity, "Save")
        AppHarness.waitFor("the bio and place stored") { PeopleSteps.me().let { it.str("short_bio") == "Grows runner beans" && it.str("location") == "Austin, TX" } }
        AppHarness.waitFor("the editor closed") { !AppHarness.isShowing(activity, "Edit Profile") }
        // One's own profile from its member link (DeepLinkRouter.launchMember: the directory and search
        // leave one out, the Profile tab keeps what it loaded at the start); a second link, no longer refused.
        AppHarness.openLink(Config.getLinkSchemeProtocol() + "spaces/1/members/" + PeopleSteps.me().long("id"))
        PeopleSteps.see(activity, "Grows runner beans", "Austin, TX")
    }
}
