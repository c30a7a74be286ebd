package com.syrino.android.onboarding

import android.view.View
import android.widget.TextView
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.testing.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An existing member signs in with email and password from the first start's sign-up screen. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @Test
    fun signsInWithEmailAndPasswordAfterRefusedAttempts() {
        val activity = OnboardingSteps.signInScreen()

        // With the password empty the screen refuses: its button shows disabled.
        AppHarness.type(activity, "Email", "host@garden.example")
        // The first shown view whose text is exactly Sign In: the button's label.
        val label = AppHarness.windows(activity).flatMap { AppHarness.views(it) }.first { it.isShown && (it as? TextView)?.text?.toString() == "Sign In" }
        // The button counts as disabled if the label or any view above it is not enabled.
        assertFalse(generateSequence(label) { it.parent as? View }.all { it.isEnabled })

        // A wrong password: the server refuses it and the screen says so.
        AppHarness.type(activity, "Password", "not-the-password")
        AppHarness.click(activity, "Sign In")
        // The error must come from the server refusing the password, so the member is still signed
        // out here.
        AppHarness.waitFor("the wrong password's error") { AppHarness.isShowing(activity, "The email or password is incorrect") }

        AppHarness.type(activity, "Password", "hostpass123")
        AppHarness.click(activity, "Sign In")
        AppHarness.waitFor("the main screen", 40) { FragmentNavigator.isMainFragmentShowing() }
        assertEquals("Hannah Host", AppSession.currentUser.fullName)
    }
}
