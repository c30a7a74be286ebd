package com.syrino.android.settings

import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.settings.fragments.SettingsAccountFragment
import com.syrino.android.settings.SettingsSteps.isShowing
import com.syrino.android.testing.AppHarness
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Profile tab (YourProfileFragment): a new member's own profile with the settings list under it
 * (SettingsListScreen); its Account Info row opens the account page, whose email row shows the member's email and whose
 * 'Privacy settings' row opens the wallets page (ClickActionConsumer 26, as the first commit joins it).
 */
@RunWith(RobolectricTestRunner::class)
class ProfileSettingsListJobTest {
    @Test
    fun accountInfoAndWalletsFromTheProfileTab() {
        val activity = AppHarness.signUp()
        SettingsSteps.openTab(activity, "Profile")
        SettingsSteps.waitFor(activity, "the own profile and the settings list") {
            // These are signUp's default first and last name. Both texts appear once the profile
            // and the list under it have loaded.
            isShowing(activity, "Rosa Petal") && isShowing(activity, activity.getString(R.string.account_info))
        }
        SettingsSteps.click(activity, activity.getString(R.string.account_info))
        SettingsSteps.waitFor(activity, "the account info") { FragmentNavigator.isShowingFragment(SettingsAccountFragment::class.java) }
        // The email row opens its editor with the member's email.
        SettingsSteps.click(activity, activity.getString(R.string.email_dropdown_title))
        // This is signUp's default email, so the editor shows the member's own stored address.
        SettingsSteps.waitFor(activity, "the member's email") { isShowing(activity, "rosa@garden.example") }
        SettingsSteps.click(activity, activity.getString(R.string.privacy_settings))
        // The wallets page is known by its intro text.
        SettingsSteps.waitFor(activity, "the wallets page") { isShowing(activity, activity.getString(R.string.wallet_management_intro)) }
    }
}
