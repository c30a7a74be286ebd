package com.syrino.android.testing

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.net.Uri
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.syrino.android.app.managers.Config
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import timber.log.Timber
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
        // The URL is set before launch, because the app reads these settings once per JVM and
        // later values are not seen.
        System.setProperty(Config.SERVER_URL_SETTING, StandInServer.start())
        System.setProperty(Config.PUSHER_KEY_SETTING, RealtimeServer.KEY)
        System.setProperty(Config.PUSHER_HOST_SETTING, RealtimeServer.HOST)
        System.setProperty(Config.PUSHER_PORT_SETTING, RealtimeServer.start().toString())
        // The server lives for the JVM, so the reset puts back data.json's objects for every test
        // that starts it.
        StandInServer.store.reset()
        // Without this, a provider the app queries at start would not exist under Robolectric.
        installProviders()
        // The app's own log on the console (-Dsyrino.app.log=true), for seeing where a job stops.
        if (java.lang.Boolean.getBoolean("syrino.app.log")) {
            ShadowLog.stream = System.out
            Timber.plant(Timber.DebugTree())
        }
    }

    /** Creates the manifest's content providers, as Android does when the app starts (Robolectric doesn't). */
    private fun installProviders() {
        val app = RuntimeEnvironment.getApplication()
        // GET_PROVIDERS is needed, because without it providers stays null.
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        // providers is null when the manifest declares none, so nothing is created.
        info.providers?.forEach { provider ->
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(provider.name) as Class<ContentProvider>, provider.authority)
        }
    }

    /** The launcher activity of the manifest, started under the manifest's Application. */
    fun launch(): ActivityController<MainActivity> {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Frames come only as the clock moves: the splash screen's animations never end.
        ShadowChoreographer.setPaused(true)
        // The controller is kept for deliver, and the activity for the message of a timed-out
        // wait.
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { current = it.get(); controller = it }
    }

    private var controller: ActivityController<MainActivity>? = null

    /** Opens [url] in the running app, as Android hands a tapped link (a VIEW intent) to its activity. */
    fun openLink(url: String) = deliver(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    /** Hands [intent] to the running activity as Android does for a single-top launch: paused, the new intent, resumed. */
    fun deliver(intent: Intent) {
        // The !! fails when deliver runs before launch.
        controller!!.pause().newIntent(intent).resume()
        // 10 ms lets work posted from onNewIntent or onResume run before the caller checks.
        advance(10)
    }

    /**
     * Starts, as Android would, the activity that [from] asked for with startActivity (a relaunch,
     * a screen of its own); fails when it asked for none.
     */
    fun startNextActivity(from: Activity): Activity {
        // peek leaves the intent queued, and the next line takes it.
        waitFor("an activity to be started") { Shadows.shadowOf(from).peekNextStartedActivity() != null }
        val intent = Shadows.shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get().also { current = it }
    }

    /** The activity [launch] started last: what a timed-out wait reports as shown. */
    var current: Activity? = null

    /**
     * A new member's first start, as the member does it: the sign-up screen of the public network,
     * first name, last name, email and password, the keyboard's Done, the profile photo skipped,
     * then the main screen. Starts the server stand-in first.
     */
    fun signUp(
        firstName: String = "Rosa",
        lastName: String = "Petal",
        email: String = "rosa@garden.example",
        password: String = "Sunflower-42",
        serverData: () -> Unit = {}
    ): MainActivity {
        // What the network's host set up on the server beforehand (features, ...).
        val activity = sendSignUp(firstName, lastName, email, password, serverData)
        // 40 seconds, twice the default, cover the onboarding steps between sign-up and the main
        // screen.
        waitFor("the main screen", 40) {
            // Skip is tapped whenever shown during the wait, so the photo step passes whenever it
            // appears.
            if (isShowing(activity, "Skip")) click(activity, "Skip")
            FragmentNavigator.isMainFragmentShowing()
        }
        return activity
    }

    /** The sign-up screen filled in and sent; the onboarding steps follow. */
    fun sendSignUp(firstName: String, lastName: String, email: String, password: String, serverData: () -> Unit = {}): MainActivity {
        startServer()
        // This runs after startServer's reset and before launch, so the app's first request
        // already sees the data.
        serverData()
        val activity = launch().get()
        waitFor("the sign-up screen") { isShowing(activity, "Create Account") }
        type(activity, "First Name", firstName)
        type(activity, "Last Name", lastName)
        type(activity, "Email", email)
        type(activity, "Password", password)
        // The password is rated as it is typed (after a pause); the sign-up goes ahead once rated.
        settle(2)
        // Done on the password field sends the form, because no button is tapped.
        pressKeyboardAction(activity, "Password")
        return activity
    }

    /** An existing member's start (the host: host@garden.example / hostpass123): sign in from the sign-up screen to the main screen. */
    fun signIn(email: String = "host@garden.example", password: String = "hostpass123"): MainActivity {
        startServer()
        val activity = launch().get()
        // The wait matches by substring, but the click needs the full label, since click compares
        // whole texts.
        waitFor("the sign-up screen") { isShowing(activity, "Already have an account?") }
        click(activity, "Already have an account? Sign in")
        waitFor("the sign-in screen") { isShowing(activity, "Forgot your password?") }
        type(activity, "Email", email)
        type(activity, "Password", password)
        click(activity, "Sign In")
        waitFor("the main screen", 40) { FragmentNavigator.isMainFragmentShowing() }
        return activity
    }

    /** Lets the main looper and the clock run in small steps until [condition] holds (or fails after [seconds]). */
    fun waitFor(what: String, seconds: Long = 20, condition: () -> Boolean) {
        // The deadline uses the wall clock, while the app clock moves with each looper tick.
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            // Each tick moves the app clock 100 ms, so it runs ahead of wall time, up to 100 s of
            // app time in 20 s at about 20 ms a tick.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            if (condition()) return
            // The pause gives the server and network threads time to answer before the next tick.
            Thread.sleep(20)
        }
        // fail throws an AssertionError, which SettingsSteps.waitFor catches to add what the
        // screen showed.
        fail("Timed out waiting for: $what; shown: ${current?.let { texts(it) }}")
    }

    /** Lets the app run (main looper, clock, answers from the server) for [seconds] of wall time. */
    @JvmStatic
    fun settle(seconds: Long) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /**
     * A layout pass over [activity]'s windows, as the frame the paused choreographer holds back would run it (pagers and
     * lists place their children there). A view that asked for layout during an earlier pass asks again first, as
     * Android's second layout pass does; else the request stops below a parent already laid out.
     */
    fun layout(activity: Activity) = windows(activity).onEach { root ->
        views(root).filter { it.isLayoutRequested }.forEach { it.requestLayout() }
    }.forEach { root ->
        val m = root.resources.displayMetrics
        // The display's size with EXACTLY gives every window full-screen bounds, as a real frame
        // would.
        root.measure(View.MeasureSpec.makeMeasureSpec(m.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(m.heightPixels, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)
    }

    /** Advances the app's clock by [millis], running what is due. */
    fun advance(millis: Long) = ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS)

    /**
     * Views are listed in pre-order, a parent before its children, so first-match searches prefer
     * outer views.
     */
    fun views(root: View): List<View> {
        val out = mutableListOf<View>()
        fun walk(v: View) {
            out += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /**
     * Only the visibility of the view and its ancestors counts, so a zero-sized view can still
     * count as shown.
     */
    private fun shown(v: View): Boolean {
        var p: View? = v
        while (p != null) {
            if (p.visibility != View.VISIBLE) return false
            p = p.parent as? View
        }
        return true
    }

    /** The app's windows shown now, topmost last: the activity's and those of its dialogs (full-screen screens open in one). */
    fun windows(activity: Activity): List<View> {
        // WindowManagerGlobal.mViews holds every window's root in the order added, so the topmost
        // comes last. It is hidden, so reflection reads it.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null))
        // With no window shown yet, the activity's decor view stands in, so searches still have a
        // root.
        return (views as List<*>).filterIsInstance<View>().filter { it.isShown }.ifEmpty { listOf(activity.window.decorView) }
    }

    /** The texts shown by views and Compose nodes in [activity]'s windows. */
    fun texts(activity: Activity): List<String> = windows(activity).flatMap { root ->
        views(root).filter { it is TextView && shown(it) }.map { (it as TextView).text.toString() } +
            composeNodes(root).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    }

    fun composeNodes(root: View): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach { walk(it) } }
        // The unmerged tree keeps each child's text and actions on its own node instead of folding
        // them into the parent.
        views(root).filter { it is ViewRootForTest && shown(it) }.forEach { walk((it as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    /**
     * Substring match ignoring case, so "Skip" also matches "Skip for now".
     */
    fun isShowing(activity: Activity, text: String): Boolean = texts(activity).any { it.contains(text, ignoreCase = true) }

    /** The shown text field labelled [label]: its hint, or the label (hint or title) laid out with it. */
    fun field(activity: Activity, label: String): EditText {
        val all = windows(activity).reversed().flatMap { views(it) }
        // A field's own hint is preferred over a nearby label. Windows are searched topmost first.
        all.firstOrNull { it is EditText && shown(it) && it.hint?.toString().equals(label, true) }?.let { return it as EditText }
        for (labelView in all.filter { it is TextView && it !is EditText && it.text.toString().equals(label, true) }) {
            var group = labelView.parent as? ViewGroup
            // The search climbs up to three parents from the label and takes the first shown field
            // in each group.
            repeat(3) {
                group?.let { g -> views(g).firstOrNull { it is EditText && shown(it) }?.let { return it as EditText } }
                group = group?.parent as? ViewGroup
            }
        }
        throw AssertionError("No text field \"$label\"; shown: ${texts(activity)}")
    }

    /** Types [text] into the field labelled [label], as the keyboard would. */
    fun type(activity: Activity, label: String, text: String) {
        val edit = field(activity, label)
        edit.requestFocus()
        // setText fires the field's text watchers once with the whole text, not once per key.
        edit.setText(text)
        advance(10)
    }

    /** The keyboard's action key (Done, Go, Send) on the field labelled [label]. */
    fun pressKeyboardAction(activity: Activity, label: String) {
        val edit = field(activity, label)
        // The field's own action is used when set, else Done. For example, Go with a no-extract
        // flag yields Go.
        edit.onEditorAction(if (edit.imeOptions and EditorInfo.IME_MASK_ACTION != 0) edit.imeOptions and EditorInfo.IME_MASK_ACTION else EditorInfo.IME_ACTION_DONE)
        advance(10)
    }

    /** Clicks the shown view or Compose node whose text is [text] (a view: the clickable view that holds it). */
    fun click(activity: Activity, text: String) {
        // The windows are tried topmost first, so a dialog over the activity takes the click.
        for (root in windows(activity).reversed()) if (click(root, text)) return
        fail("Nothing shown to click with text \"$text\"; shown: ${texts(activity)}")
    }

    private fun click(root: View, text: String): Boolean {
        // The first shown view in tree order whose whole text or content description equals
        // [text], ignoring case, is taken.
        views(root).firstOrNull { shown(it) && ((it as? TextView)?.text?.toString().equals(text, true) || it.contentDescription?.toString().equals(text, true)) }?.let { v ->
            var p: View? = v
            while (p != null && !p.isClickable) p = p.parent as? View
            // A disabled control takes no tap.
            if ((p ?: v).isEnabled) (p ?: v).performClick()
            // A disabled control still counts as clicked, so click returns without failing.
            advance(10)
            return true
        }
        for (n in composeNodes(root)) {
            val named = n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.equals(text, true) } == true ||
                n.config.getOrNull(SemanticsProperties.ContentDescription)?.any { it.equals(text, true) } == true
            if (!named) continue
            var node: SemanticsNode? = n
            while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
            // A node whose action returns false is passed over, and the next named node is tried.
            node?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke()?.let { advance(10); return true }
        }
        return false
    }
}
