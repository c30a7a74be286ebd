/*
 * Checks personal settings for a new member. SettingsSteps opens them from the Profile tab, the
 * test waits for the expected rows, and then opens GIF autoplay and clicks its switch. It passes
 * only once the member record from the server holds enable_gif_autoplay set to false.
 */
package com.syrino.android.settings

import com.syrino.android.R
import com.syrino.android.settings.SettingsSteps.isShowing
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Personal settings from the Profile tab's settings action; GIF autoplay switched off and saved with save_user. */
@RunWith(RobolectricTestRunner::class)
class PersonalSettingsJobTest {
    @Test
    fun gifAutoplaySavedFromPersonalSettings() {
        val activity = SettingsSteps.signedUpInPersonalSettings()
        SettingsSteps.waitFor(activity, "the settings rows") {
            // All four rows, found by their string resources, must be drawn before any is clicked.
            listOf(R.string.settings_label_gif_autoplay, R.string.label_myprofile_user_details, R.string.settings_label_private_chat, R.string.title_conf_signout)
                .all { isShowing(activity, activity.getString(it)) }
        }
        SettingsSteps.click(activity, activity.getString(R.string.settings_label_gif_autoplay))
        SettingsSteps.waitFor(activity, "the GIF autoplay switch") { isShowing(activity, activity.getString(R.string.settings_appearance_autoplay_title)) }
        // One click switches the setting, so this relies on autoplay being on for a new member.
        SettingsSteps.click(activity, activity.getString(R.string.settings_appearance_autoplay_title))
        // save_user stores the switched-off autoplay in the member's enabled features, which get_user gives back.
        SettingsSteps.waitFor(activity, "save_user") {
            // A missing enabled_features object or flag gives null, which is not false, so only a
            // stored false passes.
            SettingsSteps.member().getAsJsonObject("enabled_features")?.get("enable_gif_autoplay")?.asBoolean == false
        }
    }
}
