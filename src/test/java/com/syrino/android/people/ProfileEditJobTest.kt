package com.syrino.android.people

import com.syrino.android.app.managers.Config
import com.syrino.android.testing.AppHarness
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.str

/**
 * Job 3: one's own profile edited. The editor opens from the settings link
 * spaces/1/app-settings/profile (DeepLinkRouter.launchAppSettingsProfileEdit: the first commit's
 * way in; the settings row that would open it is never built). The bio typed and saved with the
 * Save of the popup's title; the server stores it (save_user) and the editor closes.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileEditJobTest {
    @Test
    fun bioSavedFromTheEditor() {
        val activity = PeopleSteps.signedUp()
        AppHarness.openLink(Config.getLinkSchemeProtocol() + "spaces/1/app-settings/profile")
        PeopleSteps.see(activity, "Edit Profile", "Bio", "Add a location")
        PeopleSteps.typeInCompose(activity, "Bio", "Grows runner beans")
        PeopleSteps.tap(activity, "Save")
        AppHarness.waitFor("the bio stored") { PeopleSteps.me().str("short_bio") == "Grows runner beans" }
        AppHarness.waitFor("the editor closed") { !AppHarness.isShowing(activity, "Edit Profile") }
    }
}
