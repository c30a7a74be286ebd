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

/** A course from the start: its table of contents, a lesson opened and marked complete. */
@RunWith(RobolectricTestRunner::class)
class CourseLessonJobTest {
    private val store get() = StandInServer.store

    private fun memberId() = store.objects("members").single { it.str("email") == CourseSteps.EMAIL }.long("id")

    @Test
    fun courseLessonMarkedCompleteThenTheProgressReset() {
        val activity = CourseSteps.signedUpOnMainScreen()
        CourseSteps.openCourseFromChecklist(activity)

        // The outline with the member's progress: nothing done yet, the seed lesson locked.
        assertTrue(AppHarness.isShowing(activity, "Soil quiz"))
        assertTrue(AppHarness.isShowing(activity, "Starting seeds indoors"))

        AppHarness.click(activity, "Testing your soil")
        AppHarness.waitFor("the lesson") { AppHarness.isShowing(activity, "Most vegetables like a pH between 6 and 7.") || AppHarness.isShowing(activity, "pH and texture.") }
        val lessonProgress = { store.objects("course_progress").firstOrNull { it.long("post_id") == 503L && it.long("member_id") == memberId() }?.int("percent") ?: 0 }
        AppHarness.waitFor("the lesson's completion button") { AppHarness.isShowing(activity, "Mark Lesson Complete") }
        AppHarness.click(activity, "Mark Lesson Complete")
        AppHarness.waitFor("the lesson stored as completed") { lessonProgress() == 100 }

        // Back in the table of contents, the progress button's menu resets the course.
        activity.onBackPressed()
        AppHarness.waitFor("the table of contents again") { AppHarness.isShowing(activity, "Compost basics") }
        activity.findViewById<android.view.View>(R.id.more_menu_button).performClick()
        CourseSteps.clickInDialog(activity, "Reset progress")
        CourseSteps.clickInDialog(activity, "Reset")
        AppHarness.waitFor("the progress cleared on the server") { lessonProgress() == 0 }
    }
}
