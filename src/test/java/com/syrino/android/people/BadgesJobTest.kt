package com.syrino.android.people

import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.syrino.android.testing.AppHarness
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import kotlin.math.roundToInt

/**
 * A member's badges. With the network's gamification in development, a member tapped in the
 * search results opens in the profile preview (MainActivity's NavigateToProfile); the first commit
 * wires the preview's View Profile to the member's badge list (ProfilePreviewActions: "anything
 * else badges", no custom field named). A badge of the list opens its detail (get_segment).
 */
@RunWith(RobolectricTestRunner::class)
class BadgesJobTest {
    @Test
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun previewBadgeListOpensABadge() {
        val activity = PeopleSteps.signedUp { StandInServer.store.network.getAsJsonObject("enabled_features").addProperty("gamification_development", true) }
        PeopleSteps.searchFor(activity, "Omar Oak")
        PeopleSteps.tapOnScreen(activity, "Omar Oak")
        PeopleSteps.see(activity, "View Profile")
        // The gift button's icon, laid out, at its size's icon size; the gap to the label lies outside it.
        AppHarness.windows(activity).flatMap { AppHarness.views(it) }.filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
        val gift = AppHarness.windows(activity).flatMap { AppHarness.composeNodes(it) }.single { it.config.getOrNull(SemanticsProperties.TestTag) == "Button Leading Icon" }
        val side = (SimpleButtonSize.Small.iconSize.value * activity.resources.displayMetrics.density).roundToInt()
        assertEquals(listOf(side, side), listOf(gift.size.width, gift.size.height))
        PeopleSteps.tap(activity, "View Profile")
        PeopleSteps.see(activity, "Omar's Badges")
        // The list's rows come with its measure pass, the frame the paused choreographer holds back.
        AppHarness.waitFor("the badge listed") {
            AppHarness.windows(activity).flatMap { AppHarness.views(it) }.filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
            "Compost Champion" in AppHarness.texts(activity)
        }
        PeopleSteps.tap(activity, "Compost Champion")
        PeopleSteps.see(activity, "Turned a year of scraps into soil.")
    }
}
