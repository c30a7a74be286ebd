package com.syrino.android.onboarding

import android.view.View
import android.widget.TextView
import com.google.gson.JsonPrimitive
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.testing.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.Access
import stubs.server.Route
import stubs.server.StandInServer

/** An existing member signs in with email and password from the first start's sign-up screen. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @Test
    fun signsInWithEmailAndPasswordAfterRefusedAttempts() {
        val activity = OnboardingSteps.signInScreen()

        // With the password empty the screen refuses: its button shows disabled.
        AppHarness.type(activity, "Email", "host@garden.example")
        val label = AppHarness.windows(activity).flatMap { AppHarness.views(it) }.first { it.isShown && (it as? TextView)?.text?.toString() == "Sign In" }
        assertFalse(generateSequence(label) { it.parent as? View }.all { it.isEnabled })

        // A wrong password: the server refuses it and the screen says so.
        AppHarness.type(activity, "Password", "not-the-password")
        AppHarness.click(activity, "Sign In")
        AppHarness.waitFor("the wrong password's error") { AppHarness.isShowing(activity, "The email or password is incorrect") }

        // An answer the app cannot read (text where the token belongs): the screen says so rather than waiting.
        val unreadable = Route("POST", "api/v1/networks/{network_id}/user_access_token".split('/'), Access.TOKEN) { JsonPrimitive("unreadable") }
        StandInServer.router.routes.add(0, unreadable)
        AppHarness.type(activity, "Password", "hostpass123")
        AppHarness.click(activity, "Sign In")
        AppHarness.waitFor("the unreadable answer's error") { AppHarness.isShowing(activity, "Nothing matched. Please try again.") }
        StandInServer.router.routes.remove(unreadable)

        AppHarness.type(activity, "Password", "hostpass123")
        AppHarness.click(activity, "Sign In")
        AppHarness.waitFor("the main screen", 40) { FragmentNavigator.isMainFragmentShowing() }
        assertEquals("Hannah Host", AppSession.currentUser.fullName)
    }
}
