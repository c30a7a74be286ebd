package com.syrino.android.events

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.test.platform.app.InstrumentationRegistry
import com.syrino.android.app.managers.Config
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.contexts.MainActivity
import com.syrino.android.testing.AppHarness
import stubs.server.StandInServer
import stubs.server.long
import stubs.server.str

/** Links handed to the running app as a member's tap on them hands them; frames laid out. */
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

    /** Android binds [type] as its own service does: the service's binder handed to whoever binds it. */
    fun <S : android.app.Service> serviceBinds(type: Class<S>) {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindService(android.content.ComponentName(app, type), org.robolectric.Robolectric.setupService(type).onBind(Intent(app, type)))
    }

    fun memberId(email: String = "rosa@garden.example") =
        StandInServer.store.objects("members").single { it.str("email") == email }.long("id")

    /** Waits, a frame at a time, until [activity]'s windows show [text]. */
    fun waitShowing(activity: Activity, what: String, text: String, seconds: Long = 40) =
        AppHarness.waitFor(what, seconds) { AppHarness.layout(activity); AppHarness.isShowing(activity, text) }

    /** The network's events list from its link, then the first row's more menu (its icon). */
    fun firstRowMenu(activity: MainActivity) {
        openLink(activity, "spaces/1/spaces/1/events")
        waitShowing(activity, "the upcoming events", "Thursday Seed Circle")
        AppHarness.waitFor("the row's more icon") { view(activity, com.syrino.android.R.id.more_menu_icon) != null }
        view(activity, com.syrino.android.R.id.more_menu_icon)!!.performClick()
    }

    /** Taps the shown entry whose text starts with [start] (a menu entry of a recurring event ends in an arrow). */
    fun clickStarting(activity: Activity, start: String) {
        waitShowing(activity, "\"$start\"", start)
        AppHarness.click(activity, AppHarness.texts(activity).first { it.startsWith(start) })
    }

    /** The shown view with [id] in [activity]'s windows, after a frame. */
    fun view(activity: Activity, id: Int): View? =
        AppHarness.layout(activity).let { AppHarness.windows(activity) }.firstNotNullOfOrNull { w -> w.findViewById<View>(id)?.takeIf { it.isShown } }
}
