package com.syrino.android.events

import android.content.Intent
import android.net.Uri
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.syrino.android.app.managers.Config
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.testing.AppHarness
import org.robolectric.android.controller.ActivityController

/** A member signed up from the start and on the main screen; links opened as a member's tap on them would. */
object EventsFlow {
    fun signedIn(email: String = "rosa@garden.example"): ActivityController<MainActivity> {
        AppHarness.startServer()
        val controller = AppHarness.launch()
        val activity = controller.get()
        AppHarness.waitFor("the sign-up screen") { AppHarness.isShowing(activity, "Create Account") }
        type(activity, "First Name", "Rosa")
        type(activity, "Last Name", "Petal")
        type(activity, "Email", email)
        type(activity, "Password", "Sunflower-42")
        // The password's rating arrives after its debounce; then the keyboard's Done submits.
        repeat(20) { AppHarness.advance(100); Thread.sleep(100) }
        field(activity, "Password").onEditorAction(EditorInfo.IME_ACTION_DONE)
        AppHarness.waitFor("the main screen", 40) {
            if (AppHarness.isShowing(activity, "Skip")) AppHarness.click(activity, "Skip")
            FragmentNavigator.isMainFragmentShowing()
        }
        return controller
    }

    /** The shown text field whose hint, or the label laid out just above it, is [label]. */
    private fun field(activity: android.app.Activity, label: String): EditText {
        val all = AppHarness.views(activity.window.decorView)
        all.firstOrNull { it is EditText && it.hint?.toString().equals(label, true) }?.let { return it as EditText }
        val labelView = all.first { it is TextView && it !is EditText && it.text.toString().equals(label, true) }
        var group = labelView.parent as android.view.ViewGroup
        while (AppHarness.views(group).none { it is EditText }) group = group.parent as android.view.ViewGroup
        return AppHarness.views(group).first { it is EditText } as EditText
    }

    private fun type(activity: android.app.Activity, label: String, text: String) {
        field(activity, label).apply { requestFocus(); setText(text) }
        AppHarness.advance(10)
    }

    /** The app's link [path] (e.g. "spaces/1/spaces/1/events") handed to the running app. */
    fun openLink(controller: ActivityController<MainActivity>, path: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(Config.getLinkSchemeProtocol() + path))
        controller.newIntent(intent).pause().resume()
    }
}
