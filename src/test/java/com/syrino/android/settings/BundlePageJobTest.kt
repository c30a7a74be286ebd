/*
 * Opens a free bundle's page from its shared link and waits until its name, description and
 * free-join button are all drawn.
 */
package com.syrino.android.settings

import com.syrino.android.R
import com.syrino.android.settings.SettingsSteps.isShowing
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A bundle's page (get_bundle) from its shared link, the way the first commit reaches it (nothing on a new member's main screen lists bundles). */
@RunWith(RobolectricTestRunner::class)
class BundlePageJobTest {
    @Test
    fun freeBundlePageFromItsLink() {
        // openBundlePage takes the bundle id and returns the activity showing that bundle's page.
        val activity = SettingsSteps.openBundlePage(41)
        SettingsSteps.waitFor(activity, "the bundle's page") {
            // The button label is read from the app's string resource, so the check follows
            // whatever that string holds.
            isShowing(activity, "Seed Club") && isShowing(activity, "Swap seeds every season.") && isShowing(activity, activity.getString(R.string.mb_join_free))
        }
    }
}
