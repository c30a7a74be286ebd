package com.syrino.android.people

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.gson.JsonObject
import com.syrino.android.testing.AppHarness
import org.robolectric.shadows.ShadowDialog
import stubs.server.StandInServer
import stubs.server.str

/** Steps shared by the people tests: the signed-up member, texts and taps in every window (dialogs too). */
object PeopleSteps {
    const val EMAIL = "rosa@garden.example"

    fun signedUp(): Activity = AppHarness.signUp("Rosa", "Petal", EMAIL, "Sunflower-42")

    fun me(): JsonObject = StandInServer.store.objects("members").single { it.str("email") == EMAIL }

    fun memberNamed(name: String): JsonObject = StandInServer.store.objects("members").single { it.str("name") == name }

    private fun roots(activity: Activity): List<View> =
        ShadowDialog.getShownDialogs().reversed().mapNotNull { it.window?.decorView } + activity.window.decorView

    private fun nodes(activity: Activity): List<SemanticsNode> = roots(activity).flatMap { AppHarness.composeNodes(it) }

    fun texts(activity: Activity): List<String> = roots(activity).flatMap { root ->
        AppHarness.views(root).filter { it is TextView && it !is EditText && it.isShown }.map { (it as TextView).text.toString() }
    } + nodes(activity).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }

    fun showing(activity: Activity, text: String) = texts(activity).any { it.contains(text, ignoreCase = true) }

    /** Waits until every one of [texts] shows; on a timeout says what showed instead. */
    fun see(activity: Activity, vararg texts: String, seconds: Long = 20) {
        try {
            AppHarness.waitFor(texts.joinToString(), seconds) { texts.all { showing(activity, it) } }
        } catch (e: AssertionError) {
            throw AssertionError("${e.message}; shown: ${texts(activity).filter { it.isNotBlank() }}")
        }
    }

    /**
     * Taps the view or Compose node whose text (or, for an icon, description) is [text], in the
     * newest dialog first; [last] takes the last of several (a dialog's right-hand button).
     */
    fun tap(activity: Activity, text: String, last: Boolean = false) {
        for (root in roots(activity)) {
            val labels = AppHarness.views(root).filter { it is TextView && it !is EditText && it.isShown && it.text.toString().equals(text, true) }
            val label = (if (last) labels.lastOrNull() else labels.firstOrNull()) ?: continue
            var v: View? = label
            while (v != null && !v.isClickable) v = v.parent as? View
            (v ?: label).performClick()
            AppHarness.advance(100)
            return
        }
        for (n in nodes(activity)) {
            val names = (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
                (n.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())
            if (names.none { it.equals(text, true) }) continue
            var node: SemanticsNode? = n
            while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
            node?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke() ?: continue
            AppHarness.advance(100)
            return
        }
        throw AssertionError("Nothing shown to tap with \"$text\"; shown: ${texts(activity).filter { it.isNotBlank() }}")
    }

    /** The first shown text field (a search bar), typed into, then the keyboard's action. */
    fun typeAndGo(activity: Activity, text: String) {
        // On screen: the tabs' pages are all laid out side by side, the others off the screen.
        val edit = roots(activity).flatMap { AppHarness.views(it) }.first { it is EditText && it.isShown && it.getGlobalVisibleRect(android.graphics.Rect()) } as EditText
        edit.requestFocus()
        edit.setText(text)
        AppHarness.advance(10)
        edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        AppHarness.advance(100)
    }

    /** The view with [text] laid out on the screen (not on a tab's page beside it, not under a list still fading in). */
    fun onScreen(activity: Activity, text: String): View? = AppHarness.views(activity.window.decorView)
        .firstOrNull { it is TextView && it.text.toString().equals(text, true) && it.isAttachedToWindow && it.getGlobalVisibleRect(android.graphics.Rect()) }

    /** Waits for [text] on the screen, then taps it. */
    fun tapOnScreen(activity: Activity, text: String) {
        try {
            AppHarness.waitFor("\"$text\" on the screen", 30) { onScreen(activity, text) != null }
        } catch (e: AssertionError) {
            throw AssertionError("${e.message}; shown: ${texts(activity).filter { it.isNotBlank() }}")
        }
        var v: View? = onScreen(activity, text)
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
        AppHarness.advance(100)
    }

    /**
     * From the main screen: the presence bar's "See more" opens the members directory. (The bar
     * heads the home feed's list, which stays invisible in this branch where the feed's routes are
     * not yet in: so the bar is looked for on the screen rather than as shown.)
     */
    fun openDirectory(activity: Activity) = tapOnScreen(activity, "See more")

    /** From the main screen: the Search tab, the member's name searched, the result opened (their profile). */
    fun openProfileOf(activity: Activity, name: String, detail: String) {
        searchFor(activity, name)
        see(activity, name)
        tap(activity, name)
        see(activity, detail, "Follow")
    }

    /** The Search tab, once its page is on the screen, and [term] searched. */
    fun searchFor(activity: Activity, term: String) {
        tap(activity, "Search")
        AppHarness.waitFor("the search page on the screen") { onScreen(activity, "Relevance") != null }
        typeAndGo(activity, term)
    }
}
