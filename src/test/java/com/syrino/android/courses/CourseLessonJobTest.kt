package com.syrino.android.courses

import com.syrino.android.testing.AppHarness
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import stubs.server.int
import stubs.server.long
import stubs.server.str

/** Job 2 from the start through the checklist's course suggestion: a lesson from the table of contents, marked complete. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class CourseLessonJobTest {
    private val store get() = StandInServer.store

    @Test
    fun aLessonIsMarkedComplete() {
        val activity = CourseSteps.signedUpOnMainScreen()
        CourseSteps.openCourseFromChecklist(activity)

        CourseSteps.scrollTo(activity, "Compost basics")
        CourseSteps.tapRow(activity, "Compost basics")
        CourseSteps.see(activity, "Mark Lesson Complete")
        AppHarness.click(activity, "Mark Lesson Complete")
        val memberId = store.objects("members").single { it.str("email") == CourseSteps.EMAIL }.long("id")
        AppHarness.waitFor("the lesson stored as completed") {
            store.objects("course_progress").any { it.long("post_id") == 504L && it.long("member_id") == memberId && it.int("percent") == 100 }
        }
    }
}
