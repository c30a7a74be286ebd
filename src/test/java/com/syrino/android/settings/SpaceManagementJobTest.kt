package com.syrino.android.settings

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.settings.SettingsSteps.isShowing
import com.syrino.android.testing.AppHarness
import com.syrino.android.ui.fragments.GroupSettingsFragment
import com.syrino.android.ui.fragments.ManageSpaceFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows

/**
 * Space and network management as the host: a pinned section's link (how the first commit reaches a
 * pinned feed), its more menu (hosts only), "Manage Members" opens the space's management, then its group
 * management, whose Settings row opens the network's settings web page (the network's settings_link). A link on that page
 * to another site opens in the browser.
 */
@RunWith(RobolectricTestRunner::class)
class SpaceManagementJobTest {
    @Test
    fun hostOpensTheNetworkSettingsPageFromItsManagement() {
        val activity = AppHarness.signIn()
        SettingsSteps.openLink(activity, "spaces/1/spaces/1/sections/featured")
        SettingsSteps.tapImage(activity, R.drawable.ic_menu_more)
        SettingsSteps.waitFor(activity, "the space menu") { isShowing(activity, "Manage Members") }
        SettingsSteps.click(activity, "Manage Members")
        SettingsSteps.waitFor(activity, "the space's management") {
            FragmentNavigator.isShowingFragment(ManageSpaceFragment::class.java) && isShowing(activity, "Notification Settings")
        }
        SettingsSteps.click(activity, "Manage Members")
        SettingsSteps.waitFor(activity, "the group management") { FragmentNavigator.isShowingFragment(GroupSettingsFragment::class.java) }
        SettingsSteps.click(activity, activity.getString(R.string.settings))
        SettingsSteps.waitFor(activity, "the settings web page") { SettingsSteps.webPageUrl() == "https://garden-makers.example/settings" }

        // A link on the page to another site opens in the browser, not in the page that has the app's bridge; a link on
        // the page's own site still loads in it.
        val page = FragmentNavigator.currentFragment as WebFragment
        fun tap(url: String) = page.webView.webViewClient.shouldOverrideUrlLoading(page.webView, object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        assertFalse(tap("https://garden-makers.example/settings/members"))
        assertTrue(tap("https://elsewhere.example/news"))
        val app = Shadows.shadowOf(RuntimeEnvironment.getApplication())
        assertTrue(generateSequence { app.nextStartedActivity }.any { it.action == Intent.ACTION_VIEW && it.dataString == "https://elsewhere.example/news" })
    }
}
