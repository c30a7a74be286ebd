/*
 * Runs the shared quiz flow with two wrong answers and expects the failed results, then checks
 * that no progress row marks post 507 at 100 percent.
 */
package com.syrino.android.courses

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import stubs.server.int
import stubs.server.long

/** An attempt below the pass mark: both answers wrong, the results say so, the quiz is not completed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class CourseQuizFailedJobTest {
    @Test
    fun aFailedAttemptIsShownAndTheQuizStaysOpen() {
        CourseSteps.quizScored("Between 4 and 5", "Sand", "failed", "0 of 2 correct (0%)", "Not passed. 50% is needed to pass.")
        // Checks the rows of every member, since there is no member filter; it runs once, after
        // quizScored returns, without waiting.
        assertTrue(StandInServer.store.objects("course_progress").none { it.long("post_id") == 507L && it.int("percent") == 100 })
    }
}
