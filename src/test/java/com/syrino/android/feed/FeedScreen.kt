package com.syrino.android.feed

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.platform.app.InstrumentationRegistry
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.syrino.android.app.managers.Config
import com.syrino.android.contexts.MainActivity
import com.syrino.android.testing.AppHarness
import com.syrino.android.testing.ServerClient
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/**
 * The feed jobs' view of the screen: every window the app shows (the main activity, the popup
 * screens and dialogs over it), read and tapped as a member would.
 */
internal object FeedScreen {
    fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return (views.get(global.getMethod("getInstance").invoke(null)) as List<View>).toList()
    }

    private fun shown(v: View): Boolean {
        var p: View? = v
        while (p != null) { if (p.visibility != View.VISIBLE) return false; p = p.parent as? View }
        return v.isAttachedToWindow
    }

    fun all(): List<View> = roots().flatMap { AppHarness.views(it) }.filter { shown(it) }

    /** The shown texts (an empty field: its hint). */
    fun texts(): List<String> = all().filterIsInstance<TextView>().map { if (it is EditText && it.text.isEmpty()) it.hint?.toString().orEmpty() else it.text.toString() } +
        roots().flatMap { AppHarness.composeNodes(it) }.flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    fun showing(text: String) = texts().any { it.contains(text, ignoreCase = true) }

    fun waitFor(text: String, seconds: Long = 20) = try {
        AppHarness.waitFor("\"$text\" on screen", seconds) { showing(text) }
    } catch (e: AssertionError) {
        throw AssertionError("${e.message}; shown: ${texts()}; windows: ${roots().map { "${it.javaClass.simpleName}:${AppHarness.views(it).size}" }}; " +
            "fields: ${roots().flatMap { AppHarness.views(it) }.filterIsInstance<EditText>().map { "${it.hint}/${it.visibility}/${it.isAttachedToWindow}" }}")
    }

    /** The shown views with the layout id [name] (R.id's name). */
    fun byId(name: String): List<View> {
        val id = appContext().resources.getIdentifier(name, "id", appContext().packageName)
        return all().filter { it.id == id }
    }

    fun tap(v: View) {
        var p: View? = v
        while (p != null && !p.isClickable) p = p.parent as? View
        (p ?: v).performClick()
        AppHarness.advance(10)
    }

    /** Taps the shown text [text] (the view that holds it); the last window first (a dialog over the screen). */
    fun tap(text: String) {
        roots().reversed().forEach { root ->
            AppHarness.views(root).firstOrNull { it is TextView && shown(it) && it.text.toString().equals(text, true) }?.let { tap(it); return }
        }
        fail("Nothing shown to tap with text \"$text\"; shown: ${texts()}")
    }

    /** Taps the shown image drawn from [drawableRes] (a title bar icon). */
    fun tapIcon(drawableRes: Int) {
        val icon = all().filterIsInstance<ImageView>().firstOrNull { it.drawable != null && shadowOf(it.drawable).createdFromResId == drawableRes }
            ?: fail("No icon $drawableRes shown").let { return }
        tap(icon)
    }

    /** Types [text] into the shown field whose hint is [hint] (or the field with layout id [hint]). */
    fun type(hint: String, text: String) {
        val edit = all().filterIsInstance<EditText>().firstOrNull { it.hint?.toString().equals(hint, true) }
            ?: byId(hint).filterIsInstance<EditText>().firstOrNull() ?: fail("No field \"$hint\"; shown: ${texts()}").let { return }
        edit.requestFocus()
        edit.setText(text)
        AppHarness.advance(10)
    }

    /** The pull-to-refresh gesture on the shown feed. */
    fun pullToRefresh() {
        // The Home feed's list: the one that holds the feed's prompt card (data.json's prompt set).
        val layout = roots().flatMap { AppHarness.views(it) }.filterIsInstance<SwipeRefreshLayout>()
            .firstOrNull { l -> AppHarness.views(l).any { it is TextView && it.text.toString() == "Spring planting guide" } }
            ?: throw AssertionError("No feed to pull; lists: ${roots().flatMap { AppHarness.views(it) }.filterIsInstance<SwipeRefreshLayout>().map { AppHarness.views(it).filterIsInstance<TextView>().map { t -> t.text } }}")
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        AppHarness.advance(10)
    }

    /** The main screen's Home feed. */
    fun homeFeed(): GlobalFeedFragment = FragmentNavigator.currentFragmentNonDialog as GlobalFeedFragment

    /** A link opened with the app (from a browser or another app), as a new intent to the main activity. */
    fun openLink(activity: MainActivity, path: String) {
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        instrumentation.callActivityOnPause(activity)
        instrumentation.callActivityOnNewIntent(activity, Intent(Intent.ACTION_VIEW, Uri.parse(Config.getLinkSchemeProtocol() + path)))
        instrumentation.callActivityOnResume(activity)
        AppHarness.advance(10)
    }

    private fun appContext() = org.robolectric.RuntimeEnvironment.getApplication()

    /** The host, posting through the server as the host's own app would. */
    fun host() = ServerClient("host@garden.example", "hostpass123")

    fun post(client: ServerClient, text: String, spaceId: Long? = null): Long =
        client.call("POST", "api/v1/networks/1/post", JsonObject().apply {
            addProperty("text", text)
            spaceId?.let { id -> add("tags", JsonArray().apply { add(JsonObject().apply { addProperty("id", id); addProperty("type", "SolmeBex") }) }) }
        }).asJsonObject.get("id").asLong

    fun poll(client: ServerClient, question: String, vararg choices: String): Long =
        client.call("POST", "api/v1/networks/1/post", JsonObject().apply {
            addProperty("type", "poll"); addProperty("poll_treatment", "list"); addProperty("text", question)
            addProperty("public_answers", true)
            add("choices", JsonArray().apply { choices.forEach { c -> add(JsonObject().apply { addProperty("text", c) }) } })
        }).asJsonObject.get("id").asLong
}
