/*
 * Opens a course, taps one lesson's row and marks it complete, then waits until StandInServer's
 * store holds this member's row for post 504 at percent 100.
 */
package com.syrino.android.courses

import com.syrino.android.testing.AppHarness
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import stubs.server.int
import stubs.server.long

/** From the start through the checklist's course suggestion: a lesson from the table of contents, marked complete. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class CourseLessonJobTest {
    @Test
    fun aLessonIsMarkedComplete() {
        val activity = CourseSteps.openCourse()
        CourseSteps.tapRow(activity, "Compost basics")
        CourseSteps.see(activity, "Mark Lesson Complete")
        AppHarness.click(activity, "Mark Lesson Complete")
        AppHarness.waitFor("the lesson stored as completed") {
            // All three fields must match in one row; a row for another member, or for this lesson
            // below 100, leaves the wait polling.
            StandInServer.store.objects("course_progress").any { it.long("post_id") == 504L && it.long("member_id") == CourseSteps.memberId() && it.int("percent") == 100 }
        }
    }
}
