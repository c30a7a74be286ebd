package com.syrino.android.people

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.google.gson.JsonObject
import com.syrino.android.testing.AppHarness
import stubs.server.StandInServer
import stubs.server.str

/**
 * Steps shared by the people tests, on AppHarness's texts and taps (all windows, dialogs too). The
 * main screen's tab pages are laid out side by side, so a name on the Search page is also shown
 * off the screen in the home feed's presence bar: results are tapped where they are on the screen.
 */
object PeopleSteps {
    const val EMAIL = "rosa@garden.example"

    fun signedUp(serverData: () -> Unit = {}): Activity = AppHarness.signUp("Rosa", "Petal", EMAIL, "Sunflower-42", serverData)

    /**
     * single() throws if no member, or more than one, has this email.
     */
    fun me(): JsonObject = StandInServer.store.objects("members").single { it.str("email") == EMAIL }

    /**
     * Throws unless exactly one member has this name.
     */
    fun memberNamed(name: String): JsonObject = StandInServer.store.objects("members").single { it.str("name") == name }

    /** Waits until every one of [texts] shows. */
    fun see(activity: Activity, vararg texts: String, seconds: Long = 20) =
        AppHarness.waitFor(texts.joinToString(), seconds) { texts.all { AppHarness.isShowing(activity, it) } }

    /**
     * After the click the harness advances, so work the tap posted runs before the next step.
     */
    fun tap(activity: Activity, text: String) = AppHarness.click(activity, text).also { AppHarness.advance(100) }

    /** Taps the last control with [text] in the topmost window: a dialog's button named as its title. */
    fun tapLast(activity: Activity, text: String) {
        // Only the topmost window is searched, so a dialog's button wins over the same text behind
        // it.
        val top = AppHarness.windows(activity).last()
        val view = AppHarness.views(top).lastOrNull { it is TextView && it.isShown && it.text.toString().equals(text, true) }
        // Views are tried first. Otherwise the last matching Compose node climbs to its nearest
        // ancestor with a click action. If neither is found, last() or first() throws.
        if (view != null) clickable(view).performClick()
        else generateSequence(AppHarness.composeNodes(top).last { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.equals(text, true) } == true }) { it.parent }
            .first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action?.invoke()
        AppHarness.advance(100)
    }

    /**
     * Returns the nearest clickable ancestor, so a tapped label fires its row's click. With none
     * clickable, it returns the view itself.
     */
    private fun clickable(v: View): View = generateSequence(v) { it.parent as? View }.firstOrNull { it.isClickable } ?: v

    /** The shown text field on the screen (a search bar), typed into, then the keyboard's search action. */
    fun typeAndGo(activity: Activity, text: String) {
        // The visible-rect check skips fields on tab pages laid out beside the screen. first()
        // throws if no field is on the screen.
        val edit = AppHarness.windows(activity).flatMap { AppHarness.views(it) }.first { it is EditText && it.isShown && it.getGlobalVisibleRect(Rect()) } as EditText
        edit.requestFocus()
        edit.setText(text)
        AppHarness.advance(10)
        // The search action goes to the app's listener as the keyboard's search key would send it.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        AppHarness.advance(100)
    }

    /** The Compose text field of the topmost window laid out under the label [label]. */
    private fun composeField(activity: Activity, label: String) = AppHarness.composeNodes(AppHarness.windows(activity).last())
        .filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        .first { f -> f.parent?.children.orEmpty().any { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true } }

    /** Types [text] into the Compose text field labelled [label], as the keyboard would. */
    fun typeInCompose(activity: Activity, label: String, text: String) {
        // The !! throws if the node's SetText carries no action.
        composeField(activity, label).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        AppHarness.advance(100)
    }

    /** Types [text] into the last Compose text field of the topmost window (a search field without a label). */
    fun typeInLastField(activity: Activity, text: String) {
        AppHarness.composeNodes(AppHarness.windows(activity).last()).last { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        AppHarness.advance(100)
    }

    /** The view with [text] laid out on the screen (not on a tab's page beside it, not under a list still fading in). */
    private fun onScreen(activity: Activity, text: String): View? = AppHarness.views(activity.window.decorView)
        .firstOrNull { it is TextView && it !is EditText && it.text.toString().equals(text, true) && it.isAttachedToWindow && it.getGlobalVisibleRect(Rect()) }

    /** Waits for [text] on the screen, then taps it. */
    fun tapOnScreen(activity: Activity, text: String) {
        AppHarness.waitFor("\"$text\" on the screen", 30) { onScreen(activity, text) != null }
        // The view is looked up again rather than kept from the wait.
        clickable(onScreen(activity, text)!!).performClick()
        AppHarness.advance(100)
    }

    /** From the main screen: the presence bar's "See more" (atop the home feed) opens the members directory. */
    fun openDirectory(activity: Activity) = tapOnScreen(activity, "See more")

    /** From the main screen: the Search tab, the member's name searched, the result opened (their profile). */
    fun openProfileOf(activity: Activity, name: String, detail: String) {
        searchFor(activity, name)
        tapOnScreen(activity, name)
        see(activity, detail, "Follow")
    }

    /** The Search tab, once its page is on the screen, and [term] searched. */
    fun searchFor(activity: Activity, term: String) {
        tap(activity, "Search")
        // "Relevance" is on the search page, so waiting for it on the screen makes typeAndGo find
        // this page's field.
        AppHarness.waitFor("the search page on the screen") { onScreen(activity, "Relevance") != null }
        typeAndGo(activity, term)
    }
}
