/*
 * Opens a course's overview through the contents' continue button, then taps two of its cards: the
 * next item's card, which opens a lesson, and the instructor attribution, which lists both
 * instructors. tapRowOf finds a card by the text view inside it and clicks its nearest clickable
 * ancestor, so the row's own listener runs rather than the text's. After the lesson check,
 * pressing back returns to the overview before the second card is tapped.
 */
package com.syrino.android.courses

import android.view.View
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.testing.AppHarness
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** On the course's overview page (the table of contents' continue): the next item opened from its card (get_more_posts), then its instructors (get_instructors). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class CourseOverviewJobTest {
    /** Taps the row that holds the shown text view [id] reading [text] (the row's own listener, not the text's). */
    private fun tapRowOf(activity: android.app.Activity, id: Int, text: String) {
        // Searches every window of the activity, not only its main one, and keeps the last shown
        // match; the cast throws if a view with this id is not a TextView.
        val find = { AppHarness.windows(activity).flatMap { AppHarness.views(it) }.lastOrNull { it.id == id && it.isShown && (it as TextView).text.toString() == text } }
        AppHarness.waitFor("\"$text\" shown") { AppHarness.layout(activity); find() != null }
        var row = find()!!.parent as? View
        // Starts at the text view's parent and climbs to the first clickable ancestor; if none is
        // clickable, row ends as null and the !! below throws.
        while (row != null && !row.isClickable) row = row.parent as? View
        row!!.performClick()
    }

    @Test
    fun theOverviewOpensTheNextItemAndListsItsInstructors() {
        val activity = CourseSteps.openCourse()
        // Clicking the continue button's text opens the overview that the rest of the test works
        // on.
        AppHarness.click(activity, "Testing your soil")

        // The next item's card names the first lesson; tapped, the lesson opens.
        tapRowOf(activity, R.id.post_title, "Testing your soil")
        CourseSteps.see(activity, "Mark Lesson Complete")
        activity.onBackPressed()

        // Two instructors: the attribution names the first and counts the other; tapped, the list of both.
        tapRowOf(activity, R.id.title_textview, "Hannah Host and 1 other")
        CourseSteps.see(activity, "Hannah Host, Omar Oak")
        // Waits until the screen's texts hold the second instructor's name exactly twice; the
        // combined line above does not count, since it has to equal the name as a whole.
        AppHarness.waitFor("both instructors listed") { AppHarness.layout(activity); AppHarness.texts(activity).count { it == "Omar Oak" } == 2 }
    }
}
