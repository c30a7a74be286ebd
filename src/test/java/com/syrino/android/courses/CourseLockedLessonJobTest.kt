package com.syrino.android.courses

import com.syrino.android.testing.AppHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import stubs.server.long

/** From the course's link tapped outside the app (its own scheme, as the manifest takes links): a lesson that waits for another one is refused with the app's locked dialog, nothing stored. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class CourseLockedLessonJobTest {
    @Test
    fun aLockedLessonShowsTheLockedDialog() {
        // Opened from a link, not from the checklist, after the main screen's feed is showing.
        val activity = CourseSteps.openCourseFromLink()

        // "Starting seeds indoors" waits for "Compost basics": the server answers 423, the app's locked dialog.
        CourseSteps.tapRow(activity, "Starting seeds indoors")
        CourseSteps.see(activity, "This item is locked")
        // Checked once the dialog shows: a refused lesson leaves no progress entry for post 506.
        assertTrue(StandInServer.store.objects("course_progress").none { it.long("post_id") == 506L })
    }
}
