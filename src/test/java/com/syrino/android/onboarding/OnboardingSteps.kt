package com.syrino.android.onboarding

import com.syrino.android.contexts.MainActivity
import com.syrino.android.testing.AppHarness

/** Steps shared by the onboarding tests. */
object OnboardingSteps {
    /** The first start, then the sign-up screen's "Already have an account? Sign in": the sign-in screen. */
    fun signInScreen(): MainActivity {
        AppHarness.startServer()
        val activity = AppHarness.launch().get()
        // The wait matches the shorter text; the tap below uses the entry's full text.
        AppHarness.waitFor("the sign-up screen") { AppHarness.isShowing(activity, "Already have an account?") }
        AppHarness.click(activity, "Already have an account? Sign in")
        // Forgot your password? shows only on the sign-in screen, which confirms the switch.
        AppHarness.waitFor("the sign-in screen") { AppHarness.isShowing(activity, "Forgot your password?") }
        return activity
    }
}
