package com.syrino.android.courses

import com.syrino.android.testing.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import stubs.server.int
import stubs.server.long
import stubs.server.str

/** The course's quiz from its table of contents: each question answered, submitted, the results; then the attempt again. */
@RunWith(RobolectricTestRunner::class)
class CourseQuizJobTest {
    private val store get() = StandInServer.store

    private fun answers() = store.objects("quiz_attempts").lastOrNull()?.getAsJsonArray("answers")?.size() ?: 0

    @Test
    fun quizAnsweredSubmittedAndItsResultsShownAgain() {
        val activity = CourseSteps.signedUpOnMainScreen()
        CourseSteps.openCourseFromChecklist(activity)

        AppHarness.click(activity, "Soil quiz")
        AppHarness.waitFor("the quiz's start button") { AppHarness.isShowing(activity, "Start Quiz") }
        AppHarness.click(activity, "Start Quiz")

        // One right answer, one wrong: 1 of 2, at the quiz's 50% minimum.
        AppHarness.waitFor("the first question") { AppHarness.isShowing(activity, "Between 6 and 7") }
        AppHarness.click(activity, "Between 6 and 7")
        AppHarness.waitFor("the first answer stored") { answers() == 1 }
        AppHarness.click(activity, "Next")
        AppHarness.waitFor("the second question") { AppHarness.isShowing(activity, "Sand") }
        AppHarness.click(activity, "Sand")
        AppHarness.waitFor("the second answer stored") { answers() == 2 }
        AppHarness.click(activity, "Submit")
        // The submit dialog's "Stay" sends the attempt (QuizNavigationClickHandler); "Leave" goes back.
        CourseSteps.clickInDialog(activity, "Stay")

        AppHarness.waitFor("the results") { AppHarness.isShowing(activity, "1 of 2 correct (50%)") }
        AppHarness.waitFor("the pass line") { AppHarness.isShowing(activity, "Passed. 50% is needed to pass.") }
        val attempt = store.objects("quiz_attempts").single()
        assertEquals("passed", attempt.str("status"))
        assertEquals(100, store.objects("course_progress").single { it.long("post_id") == 507L }.int("percent"))

        // Back on the quiz's page, its card opens the latest attempt's results again.
        activity.onBackPressed()
        AppHarness.waitFor("the results button") { AppHarness.isShowing(activity, "View Results") }
        AppHarness.click(activity, "View Results")
        AppHarness.waitFor("the results again") { AppHarness.isShowing(activity, "1 of 2 correct (50%)") }
    }
}
