/*
 * Checks, signed in as the host, that a collection opened from its deep link offers an options
 * icon leading to the collection's settings web page. The link is sent only after the home feed
 * shows. The test then waits in turn for the collection fragment and for the web page address.
 */
package com.syrino.android.settings

import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.features.midetec.fragments.SolmeBexCollectionFragment
import com.syrino.android.testing.AppHarness
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Collections: the host opens a collection from its link; its options icon (hosts only) opens the collection's settings web page. */
@RunWith(RobolectricTestRunner::class)
class CollectionSettingsJobTest {
    @Test
    fun hostOpensACollectionsSettingsPage() {
        val activity = AppHarness.signIn()
        // The link is for the Home tab's screens: it is handed on once the tab shows its feed.
        SettingsSteps.waitFor(activity, "the home feed") { FragmentNavigator.isShowingFragment(GlobalFeedFragment::class.java) }
        SettingsSteps.openLink(activity, "spaces/1/collections/21")
        SettingsSteps.waitFor(activity, "the collection") { FragmentNavigator.isShowingFragment(SolmeBexCollectionFragment::class.java) }
        // The options icon has no text, so it is found by its drawable resource.
        SettingsSteps.tapImage(activity, R.drawable.vic_options)
        // The page is confirmed by the address the web screen loaded, which ends in the
        // collection's id, 21.
        SettingsSteps.waitFor(activity, "the collection's settings page") { SettingsSteps.webPageUrl() == "https://garden-makers.example/settings/collections/21" }
    }
}
