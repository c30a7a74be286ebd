package com.syrino.android.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.platform.app.InstrumentationRegistry
import com.google.gson.JsonObject
import com.syrino.android.R
import com.syrino.android.app.managers.Config
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.testing.AppHarness
import org.junit.Assert.fail
import stubs.server.StandInServer
import stubs.server.str

/** Steps of the settings jobs as a member takes them on the main screen. */
object SettingsSteps {
    /** The member signed up as (AppHarness.signUp's default email), as the server stores it. */
    fun member(email: String = "rosa@garden.example"): JsonObject =
        StandInServer.store.objects("members").single { it.str("email") == email }

    /** AppHarness.waitFor, telling on failure what the screen showed. */
    fun waitFor(activity: Activity, what: String, condition: () -> Boolean) = try {
        AppHarness.waitFor(what, 20, condition)
    } catch (e: AssertionError) {
        val view = FragmentNavigator.currentFragment?.view
        throw AssertionError("${e.message}; on ${FragmentNavigator.currentFragment?.javaClass?.simpleName} (view shown ${view?.isShown}, " +
            "${view?.width}x${view?.height}, in the activity's window ${view?.rootView === activity.window.decorView}, icons " +
            "${view?.let { AppHarness.composeNodes(it) }.orEmpty().mapNotNull { it.config.getOrNull(SemanticsProperties.ContentDescription) }}): ${texts(activity)}")
    }

    /** The app's windows, top last: the activity's and those of its dialogs (settings screens may open in one). */
    fun windows(activity: Activity): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null))
        return (views as List<*>).filterIsInstance<View>().filter { it.isShown }.ifEmpty { listOf(activity.window.decorView) }
    }

    /** The texts shown by views and Compose nodes in all the app's windows. */
    fun texts(activity: Activity): List<String> = windows(activity).flatMap { root ->
        AppHarness.views(root).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() } +
            AppHarness.composeNodes(root).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    }

    fun isShowing(activity: Activity, text: String) = texts(activity).any { it.contains(text, ignoreCase = true) }

    /** Clicks the shown view or Compose node whose text is [text], in the topmost window that shows it. */
    fun click(activity: Activity, text: String) {
        for (root in windows(activity).reversed()) {
            AppHarness.views(root).firstOrNull { it is TextView && it.isShown && it.text.toString().equals(text, true) }?.let { v ->
                var p: View? = v
                while (p != null && !p.isClickable) p = p.parent as? View
                (p ?: v).performClick()
                AppHarness.advance(10)
                return
            }
            for (n in AppHarness.composeNodes(root)) {
                if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.equals(text, true) } != true) continue
                var node: SemanticsNode? = n
                while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
                node?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke()?.let { AppHarness.advance(10); return }
            }
        }
        fail("Nothing shown to click with text \"$text\"; shown: ${texts(activity)}")
    }

    /** Taps the icon described as [description] (its content description) once the screen shown now shows it. */
    fun tapIcon(activity: Activity, description: String) = waitFor(activity, "the icon $description") {
        FragmentNavigator.currentFragment?.view?.let { AppHarness.composeNodes(it) }.orEmpty().any { n ->
            var node: SemanticsNode? = n.takeIf { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }
            while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
            node?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke() == true
        }
    }

    /** Taps the main screen's tab labelled [label] and waits for its screen. */
    fun openTab(activity: Activity, label: String) {
        val before = FragmentNavigator.currentFragment
        AppHarness.click(activity, label)
        waitFor(activity, "the $label tab") { FragmentNavigator.currentFragment.let { it != null && it !== before && it.view != null } }
    }

    /** The personal settings as the first commit joins them: the Profile tab, then its settings action. */
    fun openPersonalSettings(activity: Activity) {
        val settings = activity.getString(R.string.settings)
        openTab(activity, "Profile")
        tapIcon(activity, settings)
        waitFor(activity, "the settings screen") { FragmentNavigator.isShowingFragment(SettingsRootFragment::class.java) }
    }

    /** A link of the app's scheme tapped outside the app: it reaches the running main activity as a new intent. */
    fun openLink(activity: Activity, path: String) {
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        instrumentation.callActivityOnNewIntent(activity, Intent(Intent.ACTION_VIEW, Uri.parse(Config.getLinkSchemeProtocol() + path)))
        instrumentation.callActivityOnPause(activity)
        instrumentation.callActivityOnResume(activity)
    }
}
