/*
 * Runs the shared quiz flow with one right and one wrong answer, which passes at the 50% mark. It
 * then backs out twice to the quiz page and reopens the latest attempt's results.
 */
package com.syrino.android.courses

import com.syrino.android.testing.AppHarness
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** From the start through the checklist's course suggestion: the soil quiz started, answered, submitted and scored; the latest attempt viewed again. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class CourseQuizJobTest {
    @Test
    fun aQuizIsAnsweredAndScored() {
        // quizScored returns the activity it drove, which the back presses below act on.
        val activity = CourseSteps.quizScored("Between 6 and 7", "Sand", "passed", "1 of 2 correct (50%)", "Passed. 50% is needed to pass.")

        // Back through the quiz to its page: reopened, it offers the latest attempt's results (get_latest_quiz_attempt, then get_quiz_attempt).
        activity.onBackPressed()
        CourseSteps.see(activity, "Question 2 of 2")
        activity.onBackPressed()
        CourseSteps.see(activity, "View Results")
        // Waits for the earlier results to leave the screen first, so the check after View Results
        // sees them drawn again rather than the old ones.
        AppHarness.waitFor("the results closed") { !AppHarness.isShowing(activity, "1 of 2 correct") }
        AppHarness.click(activity, "View Results")
        CourseSteps.see(activity, "1 of 2 correct (50%)")
    }
}
