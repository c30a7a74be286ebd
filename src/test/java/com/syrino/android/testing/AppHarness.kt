package com.syrino.android.testing

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.syrino.android.app.managers.Config
import com.syrino.android.contexts.MainActivity
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import stubs.server.RealtimeServer
import stubs.server.StandInServer
import java.util.concurrent.TimeUnit

/**
 * Starts the app's server stand-in and the app from its launcher activity, and drives the app as a
 * member would: waits for frames and answers, finds views and Compose nodes by their text, clicks.
 */
object AppHarness {
    /**
     * Starts the server stand-in and its realtime service (once per JVM; the app reads their
     * settings once) with the data as in data.json, and points the app's settings at them.
     */
    @JvmStatic
    fun startServer() {
        System.setProperty(Config.SERVER_URL_SETTING, StandInServer.start())
        System.setProperty(Config.PUSHER_KEY_SETTING, RealtimeServer.KEY)
        System.setProperty(Config.PUSHER_HOST_SETTING, RealtimeServer.HOST)
        System.setProperty(Config.PUSHER_PORT_SETTING, RealtimeServer.start().toString())
        StandInServer.store.reset()
    }

    /** The launcher activity of the manifest, started under the manifest's Application. */
    fun launch(): ActivityController<MainActivity> {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Frames come only as the clock moves: the splash screen's animations never end.
        ShadowChoreographer.setPaused(true)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    /** Lets the main looper and the clock run in small steps until [condition] holds (or fails after [seconds]). */
    fun waitFor(what: String, seconds: Long = 20, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            if (condition()) return
            Thread.sleep(20)
        }
        fail("Timed out waiting for: $what")
    }

    /** Advances the app's clock by [millis], running what is due. */
    fun advance(millis: Long) = ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS)

    fun views(root: View): List<View> {
        val out = mutableListOf<View>()
        fun walk(v: View) {
            out += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    private fun shown(v: View): Boolean {
        var p: View? = v
        while (p != null) {
            if (p.visibility != View.VISIBLE) return false
            p = p.parent as? View
        }
        return true
    }

    /** The texts shown by views and Compose nodes in [activity]. */
    fun texts(activity: Activity): List<String> {
        val root = activity.window.decorView
        val out = views(root).filter { it is TextView && shown(it) }.map { (it as TextView).text.toString() }.toMutableList()
        composeNodes(root).forEach { n -> n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text } }
        return out
    }

    fun composeNodes(root: View): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach { walk(it) } }
        views(root).filter { it is ViewRootForTest && shown(it) }.forEach { walk((it as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    fun isShowing(activity: Activity, text: String): Boolean = texts(activity).any { it.contains(text, ignoreCase = true) }

    /** Clicks the shown view or Compose node whose text is [text] (a view: the clickable view that holds it). */
    fun click(activity: Activity, text: String) {
        val root = activity.window.decorView
        views(root).firstOrNull { it is TextView && shown(it) && it.text.toString().equals(text, true) }?.let { v ->
            var p: View? = v
            while (p != null && !p.isClickable) p = p.parent as? View
            (p ?: v).performClick()
            return
        }
        for (n in composeNodes(root)) {
            if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.equals(text, true) } != true) continue
            var node: SemanticsNode? = n
            while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
            node?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke()?.let { return }
        }
        fail("Nothing shown to click with text \"$text\"; shown: ${texts(activity)}")
    }
}
