package com.syrino.android.courses

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.syrino.android.testing.AppHarness
import stubs.server.StandInServer

/** Steps shared by the course tests: sign-up from the start, the checklist, the course. */
object CourseSteps {
    const val EMAIL = "ivy@garden.example"

    /** The first start: email sign-up (the start's own screens) to the main screen. */
    /** The network's host turned the welcome checklist on. */
    fun signedUpOnMainScreen(): Activity = AppHarness.signUp("Ivy", "Vine", EMAIL) {
        StandInServer.store.network.getAsJsonObject("enabled_features").addProperty("welcome_checklist", true)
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
