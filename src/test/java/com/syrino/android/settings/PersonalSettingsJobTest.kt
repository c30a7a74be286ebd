package com.syrino.android.settings

import com.syrino.android.R
import com.syrino.android.testing.AppHarness
import com.syrino.android.testing.AppHarness.isShowing
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 1: personal settings from the app-settings link; GIF autoplay switched off and saved with save_user. */
@RunWith(RobolectricTestRunner::class)
class PersonalSettingsJobTest {
    @Test
    fun gifAutoplaySavedFromPersonalSettings() {
        val app = RuntimeEnvironment.getApplication()
        val start = SignedInStart().start()
        val activity = start.activity
        start.openLink("spaces/1/app-settings")
        AppHarness.waitFor("the settings rows") { isShowing(activity, app.getString(R.string.settings_label_gif_autoplay)) }
        assertTrue(isShowing(activity, app.getString(R.string.label_myprofile_user_details)))
        assertTrue(isShowing(activity, app.getString(R.string.settings_label_private_chat)))
        AppHarness.click(activity, app.getString(R.string.settings_label_gif_autoplay))
        AppHarness.waitFor("the GIF autoplay switch") { isShowing(activity, app.getString(R.string.settings_appearance_autoplay_title)) }
        AppHarness.click(activity, app.getString(R.string.settings_appearance_autoplay_title))
        // save_user stores the switched-off autoplay in the member's enabled features, which get_user gives back.
        AppHarness.waitFor("save_user") { start.member().getAsJsonObject("enabled_features")?.get("enable_gif_autoplay")?.asBoolean == false }
    }
}
