package com.syrino.android.courses

import com.syrino.android.testing.AppHarness
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import stubs.server.long
import stubs.server.str

/** Job 3 from the start through the checklist's course suggestion: the soil quiz started, answered, submitted and scored. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class CourseQuizJobTest {
    private val store get() = StandInServer.store

    @Test
    fun aQuizIsAnsweredAndScored() {
        val activity = CourseSteps.signedUpOnMainScreen()
        CourseSteps.openCourseFromChecklist(activity)

        CourseSteps.scrollTo(activity, "Soil quiz")
        CourseSteps.tapRow(activity, "Soil quiz")
        CourseSteps.see(activity, "50% correct")
        CourseSteps.see(activity, "Start Quiz")
        AppHarness.click(activity, "Start Quiz")
        CourseSteps.see(activity, "Which soil pH suits most vegetables?")
        AppHarness.click(activity, "Between 6 and 7")
        AppHarness.click(activity, "Next")
        CourseSteps.see(activity, "What does compost need besides green matter?")
        AppHarness.click(activity, "Sand")
        AppHarness.click(activity, "Submit")
        CourseSteps.see(activity, "Submit this quiz? Your answers can't be changed after.")
        AppHarness.click(activity, "Submit")
        val memberId = store.objects("members").single { it.str("email") == CourseSteps.EMAIL }.long("id")
        AppHarness.waitFor("the attempt stored as passed") {
            store.objects("quiz_attempts").any { it.long("member_id") == memberId && it.str("status") == "passed" }
        }
        CourseSteps.see(activity, "1 of 2 correct (50%)")
    }
}
