package com.syrino.android.events

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.test.platform.app.InstrumentationRegistry
import com.syrino.android.app.managers.Config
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
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(Config.getLinkSchemeProtocol() + path))
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        instrumentation.callActivityOnPause(activity)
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

    /** Waits until [activity] shows [text]; else fails, telling what it shows. */
    fun waitShowing(activity: Activity, what: String, text: String, seconds: Long = 20) {
        try {
            AppHarness.waitFor(what, seconds) { AppHarness.isShowing(activity, text) }
        } catch (e: AssertionError) {
            throw AssertionError("${e.message}; shown: ${AppHarness.texts(activity)}")
        }
    }

    fun view(activity: Activity, id: Int): android.view.View? = activity.findViewById(id)
}
