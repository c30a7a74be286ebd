package com.syrino.android.media

import android.content.Intent
import android.net.Uri
import com.syrino.android.testing.AppHarness
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A web link of the network opens its screen through the server's get_deep_link and the router. */
@RunWith(RobolectricTestRunner::class)
class LinksJobTest {
    @Test
    fun webLinkOpensItsScreenThroughTheServersDeepLink() {
        val activity = AppHarness.signUp()
        AppHarness.deliver(activity, Intent(Intent.ACTION_VIEW, Uri.parse("https://garden-makers.example/spaces/1/notifications")))
        AppHarness.waitFor("the notifications screen from the web link") { AppHarness.isShowing(activity, "No notifications yet") }
    }
}
