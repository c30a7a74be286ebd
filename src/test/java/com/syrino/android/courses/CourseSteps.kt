package com.syrino.android.courses

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.syrino.android.testing.AppHarness

/** Steps shared by the course tests: sign-up from the start, the checklist, the course. */
object CourseSteps {
    const val EMAIL = "ivy@garden.example"

    /** The first start: email sign-up (the start's own screens) to the main screen. */
    fun signedUpOnMainScreen(): Activity {
        AppHarness.startServer()
        val activity = AppHarness.launch().get()
        AppHarness.waitFor("the sign-up screen") { AppHarness.isShowing(activity, "Create Account") }
        type(activity, "First Name", "Ivy")
        type(activity, "Last Name", "Vine")
        type(activity, "Email", EMAIL)
        type(activity, "Password", "Sunflower-42")
        val end = System.currentTimeMillis() + 2000
        while (System.currentTimeMillis() < end) { AppHarness.advance(100); Thread.sleep(20) }
        field(activity, "Password").onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE)
        AppHarness.waitFor("the main screen", 40) {
            if (AppHarness.isShowing(activity, "Skip")) AppHarness.click(activity, "Skip")
            com.syrino.android.app.navigation.FragmentNavigator.isMainFragmentShowing()
        }
        return activity
    }

    /** From the main screen's welcome checklist, its suggestion that links to the course. */
    fun openCourseFromChecklist(activity: Activity) {
        AppHarness.waitFor("the checklist") { AppHarness.isShowing(activity, "View list") }
        AppHarness.click(activity, "View list")
        AppHarness.waitFor("the course suggestion") { AppHarness.isShowing(activity, "Start the Growing Basics course") }
        AppHarness.click(activity, "Start the Growing Basics course")
        AppHarness.waitFor("the course's table of contents", 30) { AppHarness.isShowing(activity, "Testing your soil") }
    }

    fun checkboxOf(activity: Activity, title: String): CheckBox {
        val label = AppHarness.views(activity.window.decorView).first { it is TextView && it.text.toString() == title }
        var row: View? = label
        while (row != null) {
            (row as? ViewGroup)?.let { group -> AppHarness.views(group).firstOrNull { it is CheckBox }?.let { return it as CheckBox } }
            row = row.parent as? View
        }
        throw AssertionError("No checkbox beside \"$title\"")
    }

    /** Texts of every window of the app (dialogs included). */
    fun allTexts(activity: Activity): List<String> =
        org.robolectric.shadows.ShadowDialog.getShownDialogs().flatMap { dialog ->
            dialog.window?.decorView?.let { root -> AppHarness.views(root).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() } } ?: emptyList()
        } + AppHarness.texts(activity)

    private fun field(activity: Activity, label: String): android.widget.EditText {
        val views = AppHarness.views(activity.window.decorView).filter { it.isShown }
        views.firstOrNull { it is android.widget.EditText && it.hint?.toString().equals(label, true) }?.let { return it as android.widget.EditText }
        val at = views.indexOfFirst { it is TextView && it !is android.widget.EditText && it.text.toString().equals(label, true) }
        return views.drop(at + 1).first { it is android.widget.EditText } as android.widget.EditText
    }

    private fun type(activity: Activity, label: String, text: String) {
        field(activity, label).apply { requestFocus(); setText(text) }
        AppHarness.advance(10)
    }

    /** Clicks [text] in a shown dialog window (or the activity when no dialog has it). */
    fun clickInDialog(activity: Activity, text: String) {
        AppHarness.waitFor("\"$text\" in a dialog") { allTexts(activity).any { it.equals(text, true) } }
        for (dialog in org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            val label = dialog.window?.decorView?.let { root -> AppHarness.views(root).firstOrNull { it is TextView && it.isShown && it.text.toString().equals(text, true) } } ?: continue
            var v: View? = label
            while (v != null && !v.isClickable) v = v.parent as? View
            (v ?: label).performClick()
            AppHarness.advance(100)
            return
        }
        AppHarness.click(activity, text)
    }
}
