package com.syrino.android.onboarding

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.testing.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import stubs.server.long
import stubs.server.str

/**
 * A new member's first start: the public network's sign-up screen, the fields typed and Create Account tapped (a
 * disabled button takes no tap: typing turns it on), then the main screen.
 */
@RunWith(RobolectricTestRunner::class)
class SignUpTest {
    @Test
    fun firstStartSignsUpByTappingCreateAccount() {
        AppHarness.startServer()
        val activity = AppHarness.launch().get()
        AppHarness.waitFor("the sign-up screen") { AppHarness.isShowing(activity, "Create Account") }
        AppHarness.type(activity, "First Name", "Tomas")
        AppHarness.type(activity, "Last Name", "Quill")
        AppHarness.type(activity, "Password", "Pear-Tree-77")
        // The email left empty: the tap is answered on the screen and makes no member.
        tapCreateAccount(activity)
        AppHarness.waitFor("the email message") { AppHarness.isShowing(activity, "Please enter a valid email address.") }
        // The refusal stays on the screen: no member with the typed name reaches the server.
        assertTrue(StandInServer.store.objects("members").none { it.str("name") == "Tomas Quill" })

        AppHarness.type(activity, "Email", "quill@orchard.example")
        tapCreateAccount(activity)
        AppHarness.waitFor("the main screen", 40) {
            if (AppHarness.isShowing(activity, "Skip")) AppHarness.click(activity, "Skip")
            FragmentNavigator.isMainFragmentShowing()
        }
        val member = StandInServer.store.objects("members").single { it.str("email") == "quill@orchard.example" }
        assertEquals("Tomas Quill", member.str("name"))
        // The app holds the member the server made, with the token the server gave.
        assertEquals(member.long("id"), AppSession.currentUser.id)
        // The token the app holds must be a session on the server for that same member.
        assertEquals(member.long("id"), StandInServer.store.session(AppSession.userToken)?.memberId)
    }

    /** A tap on the Create Account button (the screen's title bears the same words), failing if the button is off. */
    private fun tapCreateAccount(activity: Activity) {
        // The button's text comes after the screen's title in the view tree, so the last match is
        // the button's.
        var v: View? = AppHarness.windows(activity).flatMap { AppHarness.views(it) }.last { (it as? TextView)?.text?.toString() == "Create Account" }
        // The button (a view inside the tapped frame) is off until the member types.
        while (!v!!.isClickable) { assertTrue("Create Account is off", v.isEnabled); v = v.parent as? View }
        v.performClick()
        // Gives the tap's work time to run before the next step.
        AppHarness.advance(10)
    }
}
