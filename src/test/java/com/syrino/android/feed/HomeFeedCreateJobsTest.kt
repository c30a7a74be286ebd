/*
 * Tests the Home feed's create button end to end. createIn signs up a new member, opens the
 * creation screen, picks the network's space and then a kind of item to create, and leaves the
 * composer open; each test then fills the composer, posts, and checks the stored post in
 * StandInServer's store and its card in the feed. mine() filters the store by the current member's
 * id, as in the feed jobs.
 */
package com.syrino.android.feed

import android.widget.EditText
import com.syrino.android.app.managers.AppSession
import com.syrino.android.feed.FeedScreen.byId
import com.syrino.android.feed.FeedScreen.tap
import com.syrino.android.feed.FeedScreen.waitFor
import com.syrino.android.testing.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import stubs.server.long
import stubs.server.str

/*
 * The Home feed's create button: shown to a new member whom the server names places to
 * post in, it opens the global creation screen; a space picked there, then what to create in it.
 */

private fun mine() = StandInServer.store.objects("posts").filter { it.long("creator_id") == AppSession.currentUser.id }

/** A new member on the Home feed taps the create button, picks the network's space "Garden Makers", then [feature]. */
private fun createIn(feature: String) {
    AppHarness.signUp()
    waitFor("Spring planting guide")
    AppHarness.waitFor("the create button") { byId("floating_action_button").isNotEmpty() }
    // single() also requires exactly one create button.
    tap(byId("floating_action_button").single())
    // The creation screen lists the network's space over the feed, whose title is its name too.
    AppHarness.waitFor("the space list") { FeedScreen.texts().count { it == "Garden Makers" } == 2 }
    tap("Garden Makers")
    waitFor(feature)
    // The label names what to create, such as Post or Multiple choice poll.
    tap(feature)
    AppHarness.waitFor("the composer") { byId("content_edit_text").isNotEmpty() }
}

/** The create button's post: written in the composer opened from the creation screen, stored in the space picked, shown in the feed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class HomeFeedCreatePostJobTest {
    @Test
    fun createButtonPostsIntoThePickedSpace() {
        createIn("Post")
        FeedScreen.type("content_edit_text", "Sowing broad beans this weekend")
        tap("Post")
        AppHarness.waitFor("the post stored") { mine().isNotEmpty() }
        // space_id is read as a string through str(), so the expected space id is the string "1".
        assertEquals(listOf("Sowing broad beans this weekend", "1"), mine().single().let { listOf(it.str("simple_text"), it.str("space_id")) })
        waitFor("Sowing broad beans this weekend")
    }
}

/** The create button's poll: the question and two choices, stored as a poll with its choices, shown as a poll card. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class HomeFeedCreatePollJobTest {
    @Test
    fun createButtonComposesAPoll() {
        createIn("Multiple choice poll")
        FeedScreen.type("content_edit_text", "Best mulch?")
        // The poll composer's choice fields in screen order; the first two take the choices.
        val choices = byId("choice_input").filterIsInstance<EditText>()
        // setText fills each field directly, without typing.
        choices[0].setText("Straw")
        choices[1].setText("Leaves")
        tap("Post")
        AppHarness.waitFor("the poll stored") { mine().isNotEmpty() }
        val poll = mine().single()
        // Type, title and the choices' texts are compared as one list, so a wrong order also
        // fails.
        assertEquals(listOf("poll", "Best mulch?", "Straw", "Leaves"), listOf(poll.str("type"), poll.str("title")) + poll.getAsJsonArray("choices").map { it.asJsonObject.str("text") })
        waitFor("Best mulch?")
        // The poll card's tally (the feed held no poll before).
        waitFor("0 responses")
    }
}
