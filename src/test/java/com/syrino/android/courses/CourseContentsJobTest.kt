/*
 * Drives one course from its table of contents through a progress reset, checking both the screen
 * and the progress rows in StandInServer's store. The activity from CourseSteps.openCourse is the
 * one every later step works on. The test folds and unfolds the Seeds section, takes the continue
 * button to the overview, goes back and confirms the reset from the more menu. The `stored` lambda
 * reads the store again on each call, so each wait sees the server's rows after the step before
 * it.
 */
package com.syrino.android.courses

import com.syrino.android.R
import com.syrino.android.testing.AppHarness
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import stubs.server.long

/** From the start through the checklist's course suggestion: the table of contents with the member's progress, the course opened where it continues, the progress reset. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class CourseContentsJobTest {
    @Test
    fun tableOfContentsContinuesTheCourseAndResetsTheProgress() {
        // openCourse returns the activity that every later step and the fold helper below read.
        val activity = CourseSteps.openCourse()
        CourseSteps.see(activity, "Soil quiz")
        CourseSteps.see(activity, "Starting seeds indoors")

        // The Seeds section's arrow folds its lesson away, and a second tap brings it back.
        fun tapSeedsArrow() {
            // Takes the last shown text view reading Seeds, so an earlier hidden or duplicate
            // label is passed over; last throws if no such label is on screen.
            val label = AppHarness.views(activity.window.decorView).last { it is android.widget.TextView && it.isShown && it.text.toString() == "Seeds" }
            var row: android.view.View? = label
            // Climbs from the label through its parents until one holds a shown expand_icon; the
            // climb ends at the section's row, or at null if no ancestor has one.
            while (row != null && row.findViewById<android.view.View>(R.id.expand_icon)?.isShown != true) row = row.parent as? android.view.View
            // Clicks the icon of the row where the climb stopped; the !! throws when the climb ran
            // out of parents.
            row!!.findViewById<android.view.View>(R.id.expand_icon).performClick()
        }
        tapSeedsArrow()
        // Lays the activity out before each check, so the text check runs against the list after
        // the fold.
        AppHarness.waitFor("the Seeds lesson folded away") { AppHarness.layout(activity); !AppHarness.isShowing(activity, "Starting seeds indoors") }
        tapSeedsArrow()
        CourseSteps.see(activity, "Starting seeds indoors")

        // The continue button names the member's current lesson; it opens the course at its overview, with the next lesson after it.
        AppHarness.click(activity, "Testing your soil")
        // On each call, reads the post ids of this member's course_progress rows in store order;
        // other members' rows are filtered out.
        val stored = { StandInServer.store.objects("course_progress").filter { it.long("member_id") == CourseSteps.memberId() }.map { it.long("post_id") } }
        // The member's whole progress must be one viewed row, for post 501; any other stored id
        // fails the equality.
        AppHarness.waitFor("the overview stored as viewed") { stored() == listOf(501L) }
        // The course page names the next lesson (get_more_posts), beside the button and the row behind it.
        AppHarness.waitFor("the next lesson on the course page") { AppHarness.texts(activity).count { it == "Testing your soil" } == 3 }

        // Back in the table of contents, the progress button's menu resets the course.
        activity.onBackPressed()
        CourseSteps.see(activity, "Soil quiz")
        // Opens the more menu by clicking its view directly; if the button is not in the
        // activity's layout, findViewById gives null and the call throws.
        activity.findViewById<android.view.View>(R.id.more_menu_button).performClick()
        CourseSteps.see(activity, "Reset progress")
        AppHarness.click(activity, "Reset progress")
        CourseSteps.see(activity, "Are you sure?")
        AppHarness.click(activity, "Reset")
        // Waits on the store, not the screen: it passes only once every progress row of this
        // member is gone.
        AppHarness.waitFor("the progress cleared on the server") { stored().isEmpty() }
    }
}
