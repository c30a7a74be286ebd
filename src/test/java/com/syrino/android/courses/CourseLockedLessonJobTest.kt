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

/** A course lesson that waits for another one: the app's locked dialog, nothing stored. */
@RunWith(RobolectricTestRunner::class)
class CourseLockedLessonJobTest {
    private val store get() = StandInServer.store

    private fun memberId() = store.objects("members").single { it.str("email") == CourseSteps.EMAIL }.long("id")

    @Test
    fun aLockedLessonShowsTheLockedDialog() {
        val activity = CourseSteps.signedUpOnMainScreen()
        CourseSteps.openCourseFromChecklist(activity)

        // "Starting seeds indoors" waits for "Compost basics": the server answers 423, the app's locked dialog.
        AppHarness.click(activity, "Starting seeds indoors")
        AppHarness.waitFor("the locked dialog") { CourseSteps.allTexts(activity).any { it.contains("This item is locked", true) } }
        assertTrue(store.objects("course_progress").none { it.long("post_id") == 506L })
    }
}
