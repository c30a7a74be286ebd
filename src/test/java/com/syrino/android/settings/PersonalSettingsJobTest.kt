package com.syrino.android.settings

import com.syrino.android.R
import com.syrino.android.testing.AppHarness
import com.syrino.android.settings.SettingsSteps.isShowing
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 1: personal settings from the Profile tab's settings action; GIF autoplay switched off and saved with save_user. */
@RunWith(RobolectricTestRunner::class)
class PersonalSettingsJobTest {
    @Test
    fun gifAutoplaySavedFromPersonalSettings() {
        val activity = AppHarness.signUp()
        SettingsSteps.openPersonalSettings(activity)
        SettingsSteps.waitFor(activity, "the settings rows") { isShowing(activity, activity.getString(R.string.settings_label_gif_autoplay)) }
        assertTrue(isShowing(activity, activity.getString(R.string.label_myprofile_user_details)))
        assertTrue(isShowing(activity, activity.getString(R.string.settings_label_private_chat)))
        assertTrue(isShowing(activity, activity.getString(R.string.title_conf_signout)))
        SettingsSteps.click(activity, activity.getString(R.string.settings_label_gif_autoplay))
        SettingsSteps.waitFor(activity, "the GIF autoplay switch") { isShowing(activity, activity.getString(R.string.settings_appearance_autoplay_title)) }
        SettingsSteps.click(activity, activity.getString(R.string.settings_appearance_autoplay_title))
        // save_user stores the switched-off autoplay in the member's enabled features, which get_user gives back.
        SettingsSteps.waitFor(activity, "save_user") {
            SettingsSteps.member().getAsJsonObject("enabled_features")?.get("enable_gif_autoplay")?.asBoolean == false
        }
    }
}
