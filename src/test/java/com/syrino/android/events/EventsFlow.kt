package com.syrino.android.events

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.platform.app.InstrumentationRegistry
import com.syrino.android.app.managers.Config
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.contexts.MainActivity
import com.syrino.android.testing.AppHarness
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import stubs.server.long
import stubs.server.str

/** Links handed to the running app as a member's tap on them hands them; activities the app starts, started. */
object EventsFlow {
    /** The app's link [path] (e.g. "spaces/1/spaces/1/events") as a new intent to the running MainActivity. */
    fun openLink(activity: MainActivity, path: String) {
        // The main screen's tabs are set up as its first frames come; the member taps after that.
        AppHarness.waitFor("the main screen's feed") { FragmentNavigator.currentFragment is GlobalFeedFragment }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(Config.getLinkSchemeProtocol() + path))
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        // The new intent, then onResume, which handles the link (MainActivity reads it there). No
        // pause: Instrumentation's resume calls onResume alone and would leave the fragments paused.
        instrumentation.callActivityOnNewIntent(activity, intent)
        instrumentation.callActivityOnResume(activity)
        AppHarness.advance(10)
    }

    /** The activity of class [type] that the app asked Android to start, started with the app's intent. */
    fun <T : Activity> started(type: Class<T>): T {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        AppHarness.waitFor("${type.simpleName} started") {
            intent = generateSequence { app.nextStartedActivity }.firstOrNull { it.component?.className == type.name }
            intent != null
        }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    fun memberId(email: String = "rosa@garden.example") =
        StandInServer.store.objects("members").single { it.str("email") == email }.long("id")

    /** The root views of every window on screen (the activities' and the dialogs'). */
    fun windows(): List<android.view.View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val field = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return (field.get(global) as List<android.view.View>).filter { it.isAttachedToWindow && it.visibility == android.view.View.VISIBLE }
    }

    /** A layout pass over every window, as the frame the paused choreographer holds back would run it (pagers and lists place their children there). */
    fun layout() = windows().forEach { root ->
        val m = root.resources.displayMetrics
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(m.widthPixels, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(m.heightPixels, android.view.View.MeasureSpec.EXACTLY))
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)
    }

    /** The texts shown in every window: views' and Compose nodes'. */
    fun texts(): List<String> = layout().let { windows() }.flatMap { root ->
        AppHarness.views(root).filterIsInstance<android.widget.TextView>().filter { it.isShown }.map { it.text.toString() } +
            AppHarness.composeNodes(root).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    }

    fun isShowing(text: String) = texts().any { it.contains(text, ignoreCase = true) }

    /** Waits until a window shows [text]; else fails, telling what is shown. */
    fun waitShowing(what: String, text: String, seconds: Long = 40) {
        try {
            AppHarness.waitFor(what, seconds) { isShowing(text) }
        } catch (e: AssertionError) {
            val current = FragmentNavigator.currentFragment
            val inCurrent = current?.view?.let { v -> AppHarness.views(v).filterIsInstance<android.widget.TextView>().map { "${it.text}${if (it.isShown) "" else "(hidden)"}" } }
            throw AssertionError("${e.message}; shown: ${texts()}; current screen ${current?.javaClass?.simpleName}: $inCurrent")
        }
    }

    /** Clicks the shown view whose text is [text], in any window. */
    fun click(text: String) {
        val view = windows().flatMap { AppHarness.views(it) }
            .firstOrNull { it is android.widget.TextView && it.isShown && it.text.toString().equals(text, true) }
            ?: throw AssertionError("Nothing shown to click with text \"$text\"; shown: ${texts()}")
        var p: android.view.View? = view
        while (p != null && !p.isClickable) p = p.parent as? android.view.View
        (p ?: view).performClick()
    }

    /** The shown view with [id] in any window. */
    fun view(id: Int): android.view.View? = layout().let { windows() }.firstNotNullOfOrNull { w -> w.findViewById<android.view.View>(id)?.takeIf { it.isShown } }

}
