package com.syrino.android.onboarding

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

/** A new member's first start: the public network's sign-up screen, then email sign-up to the main screen. */
@RunWith(RobolectricTestRunner::class)
class SignUpTest {
    @Test
    fun firstStartSignsUpWithEmailToTheMainScreen() {
        AppHarness.signUp(firstName = "Rosa", lastName = "Petal", email = "rosa@garden.example", password = "Sunflower-42")

        assertTrue(FragmentNavigator.isMainFragmentShowing())
        val member = StandInServer.store.objects("members").single { it.str("email") == "rosa@garden.example" }
        assertEquals("Rosa Petal", member.str("name"))
        // The app holds the member the server made, with the token the server gave.
        assertEquals(member.long("id"), AppSession.currentUser.id)
        assertEquals(member.long("id"), StandInServer.store.session(AppSession.userToken)?.memberId)
    }
}
