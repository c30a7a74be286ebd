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
import com.syrino.android.testing.ServerClient
import stubs.server.StandInServer
import stubs.server.long
import stubs.server.str

/** Links handed to the running app as a member's tap on them hands them; frames laid out. */
object EventsFlow {
    /** The app's link [path] (e.g. "spaces/1/spaces/1/events") as a new intent to the running MainActivity ([fromFeed]: the first, from the main screen). */
    fun openLink(activity: MainActivity, path: String, fromFeed: Boolean = true) {
        // The main screen's tabs are set up as its first frames come; the member taps after that.
        if (fromFeed) AppHarness.waitFor("the main screen's feed") { FragmentNavigator.currentFragment is GlobalFeedFragment }
        // The app's own link scheme goes before the path, as a tapped link carries it.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(Config.getLinkSchemeProtocol() + path))
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        // The new intent, then onResume, which handles the link (MainActivity reads it there). No
        // pause: Instrumentation's resume calls onResume alone and would leave the fragments paused.
        instrumentation.callActivityOnNewIntent(activity, intent)
        instrumentation.callActivityOnResume(activity)
        // This lets the work queued by onResume run before the caller looks at the screen.
        AppHarness.advance(10)
    }

    /** Android binds [type] as its own service does: the service's binder handed to whoever binds it. */
    fun <S : android.app.Service> serviceBinds(type: Class<S>) {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // Robolectric doesn't create a service on a bind. The binder of a service set up here is
        // registered for its component, so the app's bind receives it.
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindService(android.content.ComponentName(app, type), org.robolectric.Robolectric.setupService(type).onBind(Intent(app, type)))
    }

    /**
     * This is the member's id as the server stored it. `single` throws unless exactly one member
     * has the email.
     */
    fun memberId(email: String = "rosa@garden.example") =
        StandInServer.store.objects("members").single { it.str("email") == email }.long("id")

    /** Waits, a frame at a time, until [activity]'s windows show [text]. */
    fun waitShowing(activity: Activity, what: String, text: String, seconds: Long = 40) =
        AppHarness.waitFor(what, seconds) { AppHarness.layout(activity); AppHarness.isShowing(activity, text) }

    /** The network's events list from its link, then the first row's more menu (its icon) and its [entries] in turn. */
    fun firstRowMenu(activity: MainActivity, vararg entries: String) {
        openLink(activity, "spaces/1/spaces/1/events")
        waitShowing(activity, "the upcoming events", "Thursday Seed Circle")
        // The icon is looked up again after the wait. Among the shown views with this id, the
        // first found is taken as the first row's.
        AppHarness.waitFor("the row's more icon") { view(activity, com.syrino.android.R.id.more_menu_icon) != null }
        view(activity, com.syrino.android.R.id.more_menu_icon)!!.performClick()
        // Entries are tapped in the order given, and each one waits until its text shows.
        entries.forEach { clickStarting(activity, it) }
    }

    /** The member's "yes" to the Thursday Seed Circle of April 10, 2031, from the event's detail (its link). */
    fun goingOnApril10(activity: MainActivity) {
        openLink(activity, "spaces/1/posts/41?instance_index=20310410170000")
        waitShowing(activity, "the event's detail", "Community Hall, Elm Street")
        waitShowing(activity, "the date's times", "5:00pm - 7:00pm")
        // The three answer buttons (yes, maybe, no) carry no text: tapped by their place.
        AppHarness.waitFor("the RSVP buttons") { view(activity, com.syrino.android.R.id.rsvp_yes_button) != null }
        view(activity, com.syrino.android.R.id.rsvp_yes_button)!!.performClick()
        // A recurring event asks which dates the answer is for.
        waitShowing(activity, "the recurring event's choice", "This Event")
        // "This Event" limits the answer to the date in the link.
        AppHarness.click(activity, "This Event")
        // This waits on the server's store, not the screen.
        AppHarness.waitFor("the answer stored") { StandInServer.store.objects("rsvps").isNotEmpty() }
    }

    /** [email]'s app says yes to the Thursday Seed Circle (all its dates); its April 17, 2031 from the event's link, then its "Attending": the members going. */
    fun attendees(activity: MainActivity, email: String, password: String) {
        // The "yes" goes straight to the server as the other member, with no date, so it covers
        // every date. That is why a different date's link below still lists that member as going.
        ServerClient(email, password).call("POST", "api/v1/networks/1/reply_rsvp/41", mapOf("status" to "yes"))
        openLink(activity, "spaces/1/posts/41?instance_index=20310417170000")
        waitShowing(activity, "the event's attendees", "Attending")
        AppHarness.click(activity, "Attending")
        // One response is expected: only the "yes" sent above.
        waitShowing(activity, "the members going", "1 response for")
    }

    /** Taps the shown entry whose text starts with [start] (a menu entry of a recurring event ends in an arrow). */
    fun clickStarting(activity: Activity, start: String) {
        waitShowing(activity, "\"$start\"", start)
        // The full shown text, found by its start, is what gets tapped.
        AppHarness.click(activity, AppHarness.texts(activity).first { it.startsWith(start) })
    }

    /** The shown view with [id] in [activity]'s windows, after a frame. */
    fun view(activity: Activity, id: Int): View? =
        AppHarness.layout(activity).let { AppHarness.windows(activity) }.firstNotNullOfOrNull { w -> w.findViewById<View>(id)?.takeIf { it.isShown } }
}
