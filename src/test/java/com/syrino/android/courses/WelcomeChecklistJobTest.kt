package com.syrino.android.courses

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.testing.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import stubs.server.int
import stubs.server.long
import stubs.server.str

/** The welcome checklist on the main screen: its items, a tick, the progress that follows. */
@RunWith(RobolectricTestRunner::class)
class WelcomeChecklistJobTest {
    /**
     * A getter, so each use reads StandInServer.store again rather than keeping one reference.
     */
    private val store get() = StandInServer.store

    @Test
    fun welcomeChecklistTicksAnItemAndTheProgressFollows() {
        val activity = CourseSteps.signedUpOnMainScreen()
        AppHarness.waitFor("the checklist's progress") { AppHarness.isShowing(activity, "0% complete") }

        AppHarness.click(activity, "View list")
        AppHarness.waitFor("the checklist items") { AppHarness.isShowing(activity, "Introduce yourself") }
        // checkboxOf climbs from the label to the nearest ancestor holding a CheckBox, so the tap
        // lands on this item's box.
        CourseSteps.checkboxOf(activity, "Introduce yourself").performClick()

        AppHarness.waitFor("the tick stored") { store.objects("checklist_progress").any { it.str("item_id") == "OnboardingPointer-701" } }
        // single() also fails if the tick stored more than one progress row.
        assertEquals(CourseSteps.memberId(), store.objects("checklist_progress").single().long("member_id"))
        AppHarness.waitFor("the box stays ticked") { CourseSteps.checkboxOf(activity, "Introduce yourself").isChecked }
        // Back on the main screen the progress follows: one of three items.
        activity.onBackPressed()
        AppHarness.waitFor("the progress after the tick") { AppHarness.isShowing(activity, "33% complete") }
    }
}
