package com.syrino.android.feed

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.managers.AppSession
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.feed.FeedScreen.byId
import com.syrino.android.feed.FeedScreen.host
import com.syrino.android.feed.FeedScreen.showing
import com.syrino.android.feed.FeedScreen.tap
import com.syrino.android.feed.FeedScreen.texts
import com.syrino.android.feed.FeedScreen.waitFor
import com.syrino.android.testing.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import stubs.server.long
import stubs.server.str

/*
 * The feed and posts jobs (issue 35), each from a new member's first start (AppHarness.signUp) on
 * the main screen's Home feed; the host's posts come through the server as the host's app sends
 * them. One class a job (the app's state lives for the JVM); a tall screen lays out a few cards.
 */

private val store get() = StandInServer.store
private fun me() = AppSession.currentUser.id

/** The new-post link (DeepLinkRouter.launchNewPost): the only way the first commit opens the composer for a new post. */
private fun openComposer(activity: MainActivity) {
    FeedScreen.openLink(activity, "spaces/1/spaces/1/posts/new")
    AppHarness.waitFor("the composer") { byId("content_edit_text").isNotEmpty() && showing("Post") }
}

/** The Home feed as it first shows after the sign-up (its prompt card on top), then pulled to refresh. */
private fun refreshHomeFeed() {
    waitFor("Spring planting guide")
    FeedScreen.pullToRefresh()
}

/** Job 1: the network's posts, newest first, after a pull to refresh. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class HomeFeedJobTest {
    @Test
    fun homeFeedShowsTheNetworksPostsNewestFirstOnPullToRefresh() {
        AppHarness.signUp()
        val host = host()
        FeedScreen.post(host, "First seedlings are up")
        FeedScreen.post(host, "Tomatoes are ripening")
        assertFalse(showing("Tomatoes are ripening"))

        refreshHomeFeed()
        waitFor("First seedlings are up")
        val shown = texts()
        assertTrue(shown.toString(), shown.indexOfFirst { it.contains("Tomatoes are ripening") } in 0 until shown.indexOfFirst { it.contains("First seedlings are up") })
    }
}

/** Job 3: a new post written in the composer is stored and shows in the Home feed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class ComposePostJobTest {
    @Test
    fun composerPublishesAPostThatShowsInTheFeed() {
        val activity = AppHarness.signUp()
        openComposer(activity)
        FeedScreen.type("content_edit_text", "Planted garlic today")
        tap("Post")
        AppHarness.waitFor("the post stored") { store.objects("posts").isNotEmpty() }
        val post = store.objects("posts").single()
        assertEquals("Planted garlic today", post.str("simple_text"))
        assertEquals(me(), post.long("creator_id"))
        waitFor("Planted garlic today")
    }
}

/** Job 3: "make it better" changes the selected text by the chosen kind (the stand-in's text service). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class ComposeMakeItBetterJobTest {
    @Test
    fun makeItBetterFixesTheText() {
        val activity = AppHarness.signUp()
        openComposer(activity)
        FeedScreen.type("content_edit_text", "we planted  the beds today")
        val edit = FeedScreen.all().filterIsInstance<EditText>().first { it.text.toString() == "we planted  the beds today" }
        edit.setSelection(0, edit.text.length)
        AppHarness.advance(10)
        if (!showing("Fix spelling and grammar")) tap(byId("make_it_better_button").single())
        waitFor("Fix spelling and grammar")
        tap("Fix spelling and grammar")
        AppHarness.waitFor("the better text") { edit.text.toString() == "We planted the beds today." }
    }
}

/** Job 3 rule: an empty post is refused; nothing is stored and the composer stays. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class ComposeEmptyPostTest {
    @Test
    fun composerRefusesAnEmptyPost() {
        val activity = AppHarness.signUp()
        openComposer(activity)
        tap("Post")
        AppHarness.settle(3)
        println("FEED empty texts: ${texts()}")
        assertTrue(store.objects("posts").isEmpty())
        assertTrue(texts().toString(), byId("content_edit_text").isNotEmpty())
    }
}

/** Job 4: the post's detail from its card; a comment written there is stored (the new row does not show yet: see the report). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class PostDetailJobTest {
    @Test
    fun postDetailTakesAComment() {
        AppHarness.signUp()
        val postId = FeedScreen.post(host(), "Who has spare seed trays?")
        refreshHomeFeed()
        waitFor("Who has spare seed trays?")
        tap("Who has spare seed trays?")
        AppHarness.waitFor("the comment field") { byId("input_edit").isNotEmpty() }
        FeedScreen.type("input_edit", "I have six")
        tap((byId("commit_text_button") + byId("commit_icon_button")).first())
        AppHarness.waitFor("the comment stored") { store.objects("comments").any { it.str("text") == "I have six" } }
        assertEquals(postId, store.objects("comments").single().long("post_id"))
    }
}

/** Job 5: cheer and un-cheer a post from its card; the count follows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class CheerJobTest {
    private fun count() = AppHarness.views(byId("cheer_button").single()).filterIsInstance<TextView>().joinToString { it.text }

    @Test
    fun cheerAndUncheerAPost() {
        AppHarness.signUp()
        val postId = FeedScreen.post(host(), "Sunflowers reached the roof")
        refreshHomeFeed()
        waitFor("Sunflowers reached the roof")
        tap(byId("cheer_button").single())
        AppHarness.waitFor("the cheer stored") { store.objects("cheers").any { it.long("post_id") == postId && it.long("user_id") == me() } }
        AppHarness.waitFor("the count 1") { count() == "1" }
        tap(byId("cheer_button").single())
        AppHarness.waitFor("the cheer removed") { store.objects("cheers").none { it.long("post_id") == postId } }
        AppHarness.waitFor("no count") { count() != "1" }
    }
}

/** Job 7: a prompt on the feed dismissed for good from its card. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class PromptJobTest {
    @Test
    fun dismissAPromptForGood() {
        AppHarness.signUp()
        waitFor("Spring planting guide")
        tap(byId("btn_advertisement_card_dismiss").single())
        waitFor("Do Not Show Again")
        tap("Do Not Show Again")
        AppHarness.waitFor("the prompt gone") { !showing("Spring planting guide") }
        val dismissed = store.member(me())!!.getAsJsonArray("dismissed_prompt_ids").map { it.asString }
        assertTrue(dismissed.toString(), "spring-guide" in dismissed)
    }
}
