package com.syrino.android.courses

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.testing.AppHarness
import com.syrino.android.app.managers.Config
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import stubs.server.StandInServer
import stubs.server.long
import stubs.server.str

/** Steps shared by the course tests: sign-up from the start, the checklist, the course. */
object CourseSteps {
    /**
     * The sign-up email, also the key memberId uses to find the member.
     */
    const val EMAIL = "ivy@garden.example"

    /** The first start: email sign-up (the start's own screens) to the main screen; the network's host turned the welcome checklist on. */
    fun signedUpOnMainScreen(): Activity = AppHarness.signUp("Ivy", "Vine", EMAIL) {
        // Turns the checklist flag on in the stored network, so the main screen offers the
        // checklist.
        StandInServer.store.network.getAsJsonObject("enabled_features").addProperty("welcome_checklist", true)
    }

    /** From the main screen's welcome checklist, its suggestion that links to the course. */
    fun openCourseFromChecklist(activity: Activity) {
        // Each wait comes before its click, because clicks find their target by shown text.
        AppHarness.waitFor("the checklist") { AppHarness.isShowing(activity, "View list") }
        AppHarness.click(activity, "View list")
        AppHarness.waitFor("the course suggestion") { AppHarness.isShowing(activity, "Start the Growing Basics course") }
        AppHarness.click(activity, "Start the Growing Basics course")
        // The table of contents counts as loaded once its first lesson's title shows.
        waitForContents(activity)
    }

    /** A new member's course: signed up, then the table of contents from the checklist's suggestion. */
    fun openCourse(): Activity = signedUpOnMainScreen().also { openCourseFromChecklist(it) }

    /** A new member taps the course's link (the app's scheme, as the manifest takes links) outside the app. */
    fun openCourseFromLink(): Activity = signedUpOnMainScreen().also { activity ->
        AppHarness.waitFor("the main screen's feed") { FragmentNavigator.currentFragment is GlobalFeedFragment }
        // The link uses the app's own scheme, handed over as a tap from outside the app would
        // deliver it.
        AppHarness.openLink(Config.getLinkSchemeProtocol() + "spaces/1/spaces/41/content")
        waitForContents(activity)
    }

    /** The member's id on the server. */
    fun memberId() = StandInServer.store.objects("members").single { it.str("email") == EMAIL }.long("id")

    /**
     * A new member's course, its soil quiz from the table of contents: Start Quiz, the two answers picked, submitted after
     * the confirmation; the attempt stored with [status], the results showing [score] and [verdict].
     */
    fun quizScored(first: String, second: String, status: String, score: String, verdict: String): Activity = openCourse().also { activity ->
        tapRow(activity, "Soil quiz")
        // The quiz page must show its pass mark before the quiz starts.
        see(activity, "50% correct")
        see(activity, "Start Quiz")
        AppHarness.click(activity, "Start Quiz")
        see(activity, "Which soil pH suits most vegetables?")
        AppHarness.click(activity, first)
        AppHarness.click(activity, "Next")
        see(activity, "What does compost need besides green matter?")
        AppHarness.click(activity, second)
        // The first Submit opens the confirmation; the second, inside it, confirms.
        AppHarness.click(activity, "Submit")
        see(activity, "Submit this quiz? Your answers can't be changed after.")
        AppHarness.click(activity, "Submit")
        // The attempt must be stored with this status before the results are checked.
        AppHarness.waitFor("the attempt stored as $status") {
            StandInServer.store.objects("quiz_attempts").any { it.long("member_id") == memberId() && it.str("status") == status }
        }
        see(activity, score)
        see(activity, verdict)
    }

    /**
     * Gives the first load of the contents 30 seconds instead of the default 20.
     */
    private fun waitForContents(activity: Activity) = see(activity, "Testing your soil", 30)

    /**
     * Waits until [text] shows, with a layout pass over the windows each step, as the frames that
     * the paused choreographer holds back would run it (lists and pagers place their rows there).
     */
    fun see(activity: Activity, text: String, seconds: Long = 20) = AppHarness.waitFor("\"$text\" shown", seconds) {
        // Runs a layout pass on every poll, so rows placed during layout can be found.
        AppHarness.layout(activity)
        AppHarness.isShowing(activity, text)
    }

    /** Swipes the shown lists up, as a member scrolls, until [text] shows. */
    private fun scrollTo(activity: Activity, text: String) = AppHarness.waitFor("\"$text\" scrolled into view") {
        AppHarness.layout(activity)
        // Shown lists scroll up 40 pixels per poll, only while the text is still missing.
        AppHarness.isShowing(activity, text).also { shown ->
            if (!shown) AppHarness.windows(activity).flatMap { AppHarness.views(it) }.filter { it is RecyclerView && it.isShown }.forEach { it.scrollBy(0, 40) }
        }
    }

    /** Scrolls to the table of contents' row titled [title] and taps it (the progress button above the rows may show the same title). */
    fun tapRow(activity: Activity, title: String) {
        scrollTo(activity, title)
        // last, not first, because the progress button above the rows may carry the same title.
        val label = AppHarness.views(activity.window.decorView).last { it is TextView && it.isShown && it.text.toString() == title }
        var row: View? = label
        while (row != null && !row.isClickable) row = row.parent as? View
        (row ?: label).performClick()
        AppHarness.advance(10)
    }

    /**
     * From the first view with this title, walks up the ancestors. The nearest group holding a
     * CheckBox gives its first one, and none at the root throws an AssertionError.
     */
    fun checkboxOf(activity: Activity, title: String): CheckBox {
        val label = AppHarness.views(activity.window.decorView).first { it is TextView && it.text.toString() == title }
        var row: View? = label
        while (row != null) {
            (row as? ViewGroup)?.let { group -> AppHarness.views(group).firstOrNull { it is CheckBox }?.let { return it as CheckBox } }
            row = row.parent as? View
        }
        throw AssertionError("No checkbox beside \"$title\"")
    }
}
