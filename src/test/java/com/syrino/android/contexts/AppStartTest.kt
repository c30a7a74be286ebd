package com.syrino.android.contexts

import androidx.lifecycle.Lifecycle
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.onboarding.external.screens.ExternalOnboardingContainerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer

/** The app starts from its manifest: MBApplication, then the launcher activity up to resumed and its boot. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun launcherActivityResumesUnderTheApplication() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The manifest's launcher must be MainActivity, so the test starts what the launcher
        // starts.
        assertEquals(MainActivity::class.java.name, launch.component!!.className)

        // Frames come only as the clock moves: the splash screen's animations never end.
        ShadowChoreographer.setPaused(true)
        // setup() drives the activity through create, start and resume with the launcher's own
        // intent.
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        // The application built from the manifest must be the instance MBApplication hands out.
        assertSame(app, MBApplication.getInstance())
        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
        // The boot, begun while the activity was not yet active, shows the onboarding container.
        assertTrue(FragmentNavigator.isShowingFragment(ExternalOnboardingContainerFragment::class.java))
    }
}
