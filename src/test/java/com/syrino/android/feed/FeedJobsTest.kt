package com.syrino.android.feed

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.syrino.android.R
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.features.content.composer.adapters.MentionMemberAdapter
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.feed.FeedScreen.byId
import com.syrino.android.feed.FeedScreen.host
import com.syrino.android.feed.FeedScreen.inCard
import com.syrino.android.feed.FeedScreen.showing
import com.syrino.android.feed.FeedScreen.tap
import com.syrino.android.feed.FeedScreen.texts
import com.syrino.android.feed.FeedScreen.waitFor
import com.syrino.android.features.content.polls.views.fragments.lists.PublicAnswerersFragment
import com.syrino.android.features.feed.screens.PinnedFeedFragment
import com.syrino.android.features.feed.screens.SavedPostsFragment
import com.syrino.android.testing.AppHarness
import com.syrino.android.ui.dialogs.LoadingDialog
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
 * The feed and posts jobs, each from a new member's first start (AppHarness.signUp) on
 * the main screen's Home feed; the host's posts come through the server as the host's app sends
 * them. One class a job (the app's state lives for the JVM); a tall screen lays out a few cards.
 */

private val store get() = StandInServer.store
private fun me() = AppSession.currentUser.id
private fun mine() = store.objects("posts").filter { it.long("creator_id") == me() }

/** The new-post link (DeepLinkRouter.launchNewPost; "questions" launchNewQuestion): the only way the first commit opens the composer for a new post. */
private fun openComposer(kind: String = "posts") {
    FeedScreen.openLink("spaces/1/spaces/1/$kind/new")
    AppHarness.waitFor("the composer") { byId("content_edit_text").isNotEmpty() && showing("Post") }
}

/** A post (or a question) of the member's own, written in the composer and published; it shows in the Home feed. */
private fun publish(text: String, kind: String = "posts") {
    openComposer(kind)
    FeedScreen.type("content_edit_text", text)
    tap("Post")
    AppHarness.waitFor("the post stored") { mine().isNotEmpty() }
    waitFor(text)
    popupClosed()
}

/** Waits until the popup (composer, editor) has slid away: what opens next opens in a new one. */
private fun popupClosed() = AppHarness.waitFor("the popup closed") { FullScreenContainerDialog.getInstance() == null }


/** The network's posts, newest first, after a pull to refresh. */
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

        FeedScreen.refreshFor("First seedlings are up")
        FeedScreen.assertAbove("Tomatoes are ripening", "First seedlings are up")
    }
}

/** The feed pages by 20; the list's end asks for the next page, whose cards go below the first page's. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class HomeFeedPagingTest {
    @Test
    fun homeFeedLoadsTheNextPageAtTheEnd() {
        AppHarness.signUp()
        waitFor("Spring planting guide")
        val feed = (FragmentNavigator.currentFragmentNonDialog as GlobalFeedFragment).feedModel
        fun posts() = (0 until feed.getCount()).map { feed.getItem(it).id }.filter { it.startsWith("post_") }
        // The first feed paged to its end (the tall screen shows its end at once) before the new posts come.
        AppHarness.waitFor("the first feed's end") { !feed.nextPageLoadStrategy.hasMore && !feed.nextPageLoadStrategy.isFetching }
        val host = host()
        repeat(21) { FeedScreen.post(host, "Harvest note ${it + 1}") }
        FeedScreen.pullToRefresh()
        waitFor("Harvest note 21")
        if (posts().size < 22) {
            val recycler = FeedScreen.all().filterIsInstance<RecyclerView>().first { (it.adapter?.itemCount ?: 0) > 10 }
            recycler.scrollToPosition(recycler.adapter!!.itemCount - 1)
        }
        AppHarness.waitFor("the second page") { posts().size >= 22 }
        assertEquals(store.objects("posts").sortedByDescending { it.long("id") }.map { "post_${it.long("id")}" }, posts())
    }
}

/** The filter screen (the title's filter icon) narrows the Home feed to the checked kind. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class HomeFeedFilterTest {
    @Test
    fun filterScreenNarrowsTheHomeFeed() {
        AppHarness.signUp()
        FeedScreen.post(host(), "Compost is ready")
        FeedScreen.poll(host(), "Which beans grow best?", "Runner", "Broad")
        FeedScreen.refreshFor("Compost is ready")
        FeedScreen.tapIcon(R.drawable.ic_component_group_select)
        waitFor("Polls and questions")
        tap("Polls and questions")
        tap("Reset") // the filter screen's title button: applies the checked filters and goes back
        AppHarness.waitFor("the feed without the plain post") { !showing("Compost is ready") && showing("Which beans grow best?") }
    }
}

/** The network's pinned feed from its sections link (DeepLinkRouter.launchPinnedItemsList, the way the first commit opens it). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class PinnedFeedJobTest {
    @Test
    fun pinnedFeedShowsOnlyThePinnedPosts() {
        AppHarness.signUp()
        FeedScreen.post(host(), "Seedlings for sale")
        FeedScreen.openLink("spaces/1/spaces/1/sections/resources")
        AppHarness.waitFor("the pinned feed") { (FragmentNavigator.currentFragment as? PinnedFeedFragment)?.feedModel?.getCount() == 1 }
        waitFor("Resources")
        waitFor("Garden rules: share seeds freely")
        assertEquals("post_591", (FragmentNavigator.currentFragment as PinnedFeedFragment).feedModel.getItem(0).id)
    }
}

/** A new post written in the composer is stored and shows in the Home feed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class ComposePostJobTest {
    @Test
    fun composerPublishesAPostThatShowsInTheFeed() {
        AppHarness.signUp()
        publish("Planted garlic today")
        assertEquals("Planted garlic today", mine().single().str("simple_text"))
    }
}

/** The host's new post in the network is asked "Who should be notified?"; "Notify all" is stored with the post. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class ComposeNotifyAllJobTest {
    @Test
    fun hostsNotifyAllIsSentWithThePost() {
        AppHarness.signIn()
        openComposer()
        FeedScreen.type("content_edit_text", "Seed swap on Saturday")
        tap("Post")
        waitFor("Who should be notified?")
        tap("Notify all")
        AppHarness.waitFor("the post stored") { store.objects("posts").any { it.str("simple_text") == "Seed swap on Saturday" } }
        assertTrue(store.objects("posts").single { it.str("simple_text") == "Seed swap on Saturday" }.get("notify_all_members").asBoolean)
    }
}

/** A question from its link (DeepLinkRouter.launchNewQuestion): stored as a question (a tip asking for text answers), shown in the Home feed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class ComposeQuestionJobTest {
    @Test
    fun composerPublishesAQuestion() {
        AppHarness.signUp()
        publish("Which beans climb best?", "questions")
        assertEquals(listOf("tip", "text"), mine().single().let { listOf(it.str("type"), it.str("answer_type")) })
    }
}

/** "@" and a name in the composer show the members found; the one picked goes into the text, and the post stored carries the mention. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class ComposeMentionJobTest {
    @Test
    fun mentionAMemberInAPost() {
        AppHarness.signUp()
        openComposer()
        FeedScreen.type("content_edit_text", "Thanks ")
        val edit = FeedScreen.all().filterIsInstance<EditText>().first { it.text.toString() == "Thanks " }
        edit.setSelection(edit.length())
        edit.text.append("@Mi")
        // The suggestion rows under the composer (the chat tab beside holds the same names).
        fun suggestion() = FeedScreen.all().filter { (it as? RecyclerView)?.adapter is MentionMemberAdapter }
            .flatMap { AppHarness.views(it) }.firstOrNull { it is TextView && it.text.toString() == "Mia Moss" }
        AppHarness.waitFor("the suggestion") { AppHarness.layout(AppHarness.current!!); suggestion() != null }
        tap(suggestion()!!)
        AppHarness.waitFor("the mention in the text") { edit.text.toString().startsWith("Thanks Mia Moss") }
        tap("Post")
        AppHarness.waitFor("the post stored") { mine().isNotEmpty() }
        assertTrue(mine().single().str("text"), mine().single().str("text").contains("data-user-id=\"2\""))
    }
}

/** A link typed into the composer shows its preview (resolve_embedded_link), and the post stored carries it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class ComposeLinkPreviewJobTest {
    @Test
    fun linkInAPostShowsItsPreview() {
        AppHarness.signUp()
        openComposer()
        FeedScreen.type("content_edit_text", "Swap day: https://example.org/seed-swap-day")
        waitFor("Seed swap day")
        tap("Post")
        AppHarness.waitFor("the post stored") { mine().isNotEmpty() }
        assertEquals("https://example.org/seed-swap-day", mine().single().getAsJsonObject("embedded_link").str("url"))
    }
}

/** The member's own post edited from its card's more menu (Edit): update_post stores the new text, and the feed shows it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class EditPostJobTest {
    @Test
    fun editOwnPostFromItsCardMenu() {
        AppHarness.signUp()
        publish("Planted garlic todya")
        tap(inCard("Planted garlic todya", "more_button"))
        waitFor("Edit")
        tap("Edit")
        AppHarness.waitFor("the editor") { showing("Save") && byId("content_edit_text").isNotEmpty() }
        FeedScreen.type("content_edit_text", "Planted garlic today")
        tap("Save")
        AppHarness.waitFor("the edit stored") { mine().single().str("simple_text") == "Planted garlic today" }
        // The feed keeps its cards after an edit (PostSubmittedConsumer); the next refresh brings the new text.
        popupClosed()
        FeedScreen.pullToRefresh()
        waitFor("Planted garlic today")
    }
}

/** "make it better" changes the selected text by the chosen kind (the stand-in's text service). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class ComposeMakeItBetterJobTest {
    @Test
    fun makeItBetterFixesTheText() {
        AppHarness.signUp()
        openComposer()
        FeedScreen.type("content_edit_text", "we planted  the beds today")
        val edit = FeedScreen.all().filterIsInstance<EditText>().first { it.text.toString() == "we planted  the beds today" }
        AppHarness.settle(2)
        edit.setSelection(0, edit.text.length)
        waitFor("Fix spelling and grammar")
        tap("Fix spelling and grammar")
        AppHarness.waitFor("the better text") { edit.text.toString() == "We planted the beds today." }
    }
}

/** An empty post is refused; nothing is stored and the composer stays. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class ComposeEmptyPostTest {
    @Test
    fun composerRefusesAnEmptyPost() {
        AppHarness.signUp()
        openComposer()
        tap("Post")
        AppHarness.settle(3)
        assertTrue(mine().isEmpty())
        assertTrue(texts().toString(), byId("content_edit_text").isNotEmpty())
    }
}

/** The post's detail from its card; a comment written there is stored and its row shows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class PostDetailJobTest {
    @Test
    fun postDetailTakesAComment() {
        AppHarness.signUp()
        val postId = FeedScreen.commentOnHostPost("Who has spare seed trays?", "I have six")
        assertEquals(postId, store.objects("comments").single().long("post_id"))
    }
}

/** Cheer and un-cheer a post from its card; the count follows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class CheerJobTest {
    private fun button() = inCard("Sunflowers reached the roof", "cheer_button")
    private fun count() = AppHarness.views(button()).filterIsInstance<TextView>().joinToString { it.text }

    @Test
    fun cheerAndUncheerAPost() {
        AppHarness.signUp()
        val postId = FeedScreen.post(host(), "Sunflowers reached the roof")
        FeedScreen.refreshFor("Sunflowers reached the roof")
        tap(button())
        AppHarness.waitFor("the cheer stored") { store.objects("cheers").any { it.long("post_id") == postId && it.long("user_id") == me() } }
        AppHarness.waitFor("the count 1") { count() == "1" }
        tap(button())
        AppHarness.waitFor("the cheer removed") { store.objects("cheers").none { it.long("post_id") == postId } }
        AppHarness.waitFor("no count") { count() != "1" }
    }
}

/** Vote in a poll from its card (a tap on a choice row); the answer is stored and the tally shows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class PollJobTest {
    @Test
    fun voteInAPoll() {
        // The poll is in the Seed Swap space, which every member is in.
        AppHarness.signUp { store.objects("spaces").first { it.long("id") == 31L }.addProperty("auto_join", true) }
        val postId = FeedScreen.poll(host(), "Which beans grow best?", "Runner", "Broad", spaceId = 31)
        FeedScreen.refreshFor("Which beans grow best?")
        waitFor("0 responses")
        // The choice rows show their words; the member votes for "Broad".
        assertEquals(listOf("Runner", "Broad"), byId("choice_text").map { (it as TextView).text.toString() })
        tap("Broad")
        AppHarness.waitFor("the answer stored") { store.objects("poll_answers").any { it.long("post_id") == postId && it.long("user_id") == me() } }
        val choice = store.objects("posts").first { it.long("id") == postId }.getAsJsonArray("choices")[1].asJsonObject.str("id")
        assertEquals(choice, store.objects("poll_answers").single().str("choice_id"))
        // The card is drawn again at once with the answer: the tally, and the bar across the voted row only.
        fun bar(word: String) = (byId("choice_text").first { (it as TextView).text.toString() == word }.parent as View).findViewById<View>(R.id.progress_bar)
        waitFor("1 response")
        AppHarness.waitFor("the results drawn") { bar("Broad").isShown && bar("Broad").layoutParams.width > 0 && bar("Runner").layoutParams.width == 0 }
        // Public answers: the answered choice tapped again lists who gave it (PublicAnswerersFragment, get_public_answerers).
        tap("Broad")
        AppHarness.waitFor("the answerers") {
            (FragmentNavigator.currentFragment as? PublicAnswerersFragment)?.view?.let { v -> AppHarness.views(v).any { it.isShown && (it as? TextView)?.text?.toString() == "Rosa Petal" } } == true
        }
        // Opened again once the app no longer holds the space and the server no longer has it: the space can't be
        // fetched, and the loading dialog closes.
        val answerers = FragmentNavigator.currentFragment
        AppHarness.current!!.onBackPressed()
        AppHarness.waitFor("the feed again") { FragmentNavigator.currentFragment !== answerers && showing("1 response") }
        Spaces.removeCached(31)
        store.remove("spaces", 31)
        tap("Broad")
        AppHarness.waitFor("the answerers without the loading dialog") {
            (FragmentNavigator.currentFragment as? PublicAnswerersFragment)?.takeIf { it !== answerers }?.view != null && LoadingDialog.instance == null
        }
    }
}

/** A prompt on the feed dismissed for good from its card. */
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

/** The suggested members card's invite placeholder: its invite button opens the network's invite screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class SuggestedMembersInviteJobTest {
    @Test
    fun invitePlaceholderOpensTheInviteScreen() {
        AppHarness.signUp { store.add("feed_prompts", JsonParser.parseString("""{"id": "prompt_set_members", "position": 1,
            "action_at": "2026-12-01T09:00:00Z", "story": "", "prompt_set": {"id": "members", "prompts": [{"id": "meet",
            "type": "suggested_members", "title": "Meet the growers", "invite_title": "Bring a friend",
            "items": [{"user": {"is_invite_placeholder": true}}]}]}}""").asJsonObject) }
        waitFor("Meet the growers")
        tap(byId("avatar_1").single())
        waitFor("Bring a friend")
        tap(byId("invite_button").single())
        waitFor("Referral Link")
    }
}

/** The suggested members card's member: its Follow button follows the selected member. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class SuggestedMembersFollowJobTest {
    @Test
    fun followButtonFollowsTheSelectedMember() {
        AppHarness.signUp { store.add("feed_prompts", JsonParser.parseString("""{"id": "prompt_set_members", "position": 1,
            "action_at": "2026-12-01T09:00:00Z", "story": "", "prompt_set": {"id": "members", "prompts": [{"id": "meet",
            "type": "suggested_members", "title": "Meet the growers",
            "items": [{"user": {"id": 4, "name": "Lena Leaf", "first_name": "Lena", "last_name": "Leaf"}}]}]}}""").asJsonObject) }
        waitFor("Meet the growers")
        tap(byId("avatar_1").single())
        AppHarness.waitFor("the member's details") { byId("name_textview").any { (it as TextView).text.toString() == "Lena Leaf" } }
        tap(byId("action_button").single { (it as TextView).text.toString() == "Follow" })
        AppHarness.waitFor("the follow stored") {
            store.objects("members").single { it.str("email") == "rosa@garden.example" }.getAsJsonArray("followed_member_ids")?.any { it.asLong == 4L } == true
        }
    }
}

/** A space opened by its link (DeepLinkRouter.launchSpace) shows that space's posts only, newest first, on its Feed tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class SpaceFeedJobTest {
    @Test
    fun spaceFeedShowsOnlyTheSpacesPosts() {
        // The space has a members tab beside its feed.
        AppHarness.signUp { store.find("spaces", 31)!!.getAsJsonArray("navigation_tabs").add(JsonParser.parseString(
            """{"id": 312, "feature": "member_list", "display_name": "Members", "position": 1}""")) }
        val host = host()
        FeedScreen.post(host, "Anyone have pea seeds?", spaceId = 31)
        FeedScreen.post(host, "Network-wide watering day")
        FeedScreen.post(host, "Swapping basil for chard", spaceId = 31)
        waitFor("Spring planting guide") // the main tab is up (it carries out the link's NavigateToSpace)
        FeedScreen.openLink("spaces/1/spaces/31")
        waitFor("Anyone have pea seeds?")
        waitFor("Swapping basil for chard")
        assertFalse(texts().toString(), showing("Network-wide watering day"))
        FeedScreen.assertAbove("Swapping basil for chard", "Anyone have pea seeds?")

        // The space's members link, with the space open, turns its tab strip to the members tab.
        FeedScreen.openLink("spaces/1/spaces/31/members")
        AppHarness.waitFor("the members tab selected") { FeedScreen.all().filterIsInstance<TabLayout>().any { it.selectedTabPosition == 1 } }
    }
}

/** A post moved from its card's more menu (Move) to a space picked from the list; patch_post stores its new space. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class MovePostJobTest {
    @Test
    fun moveOwnPostToASpace() {
        AppHarness.signUp()
        publish("Spare seed trays")
        tap(inCard("Spare seed trays", "more_button"))
        waitFor("Move")
        tap("Move")
        waitFor("Seed Swap")
        tap("Seed Swap")
        waitFor("Are you sure?")
        tap("Move")
        AppHarness.waitFor("the post moved") { mine().single().long("space_id") == 31L }
    }
}

/** A post saved from its card's more menu shows in the saved posts (their link, DeepLinkRouter.launchSavedPostsList). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class SavedPostsJobTest {
    @Test
    fun savedPostShowsInSavedPosts() {
        AppHarness.signUp()
        FeedScreen.post(host(), "Spare bean poles")
        val postId = FeedScreen.post(host(), "Tomato cages for free")
        FeedScreen.refreshFor("Tomato cages for free")
        tap(inCard("Tomato cages for free", "more_button"))
        // "Save <post type>" (strings_ids.xml writes its argument as %1$s, where the app formats {0}).
        fun save() = FeedScreen.all().firstOrNull { it is TextView && it.text.startsWith("Save ") }
        AppHarness.waitFor("the more menu") { save() != null }
        tap(save()!!)
        AppHarness.waitFor("the post saved") { store.member(me())!!.getAsJsonArray("saved_post_ids")?.map { it.asLong } == listOf(postId) }
        AppHarness.waitFor("the saved state") { AppSession.currentUser.hasSavedPost(postId) }
        FeedScreen.openLink("spaces/1/current_user/saved_posts")
        val saved = { (FragmentNavigator.currentFragment as? SavedPostsFragment)?.takeIf { it.isFeedModelInitialized }?.feedModel }
        AppHarness.waitFor("the saved posts") { saved()?.getCount() == 1 }
        assertEquals("post_$postId", saved()!!.getItem(0).id)
    }
}

/** A GIF picked from the post detail's comment bar (get_gifs) goes out with the comment: uploaded (upload_asset) and stored as its image. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class GifCommentJobTest {
    @Test
    fun commentWithAGif() {
        // The host's network offers the GIF picker.
        AppHarness.signUp { store.network.getAsJsonObject("enabled_features").addProperty("gif_picker", true) }
        FeedScreen.commentWithAttachments("Show us your sunflowers", "Here is mine")
        tap(byId("gif_button").single())
        // The picker's grid (it lays out the GIFs that fit the screen).
        AppHarness.waitFor("the GIFs") { AppHarness.layout(AppHarness.current!!); byId("gif_view").isNotEmpty() }
        tap(byId("gif_view").first())
        AppHarness.waitFor("the comment bar") { byId("gif_view").isEmpty() && byId("input_edit").isNotEmpty() }
        tap((byId("commit_text_button") + byId("commit_icon_button")).first())
        AppHarness.waitFor("the comment stored") { store.objects("comments").any { it.str("text") == "Here is mine" } }
        assertEquals("https://media.garden-makers.example/gifs/sunflower.gif", store.objects("comments").single().str("image_url"))
    }
}

/** A reply to the host's comment from its row's Reply; stored under that comment, shown in the thread. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class CommentReplyJobTest {
    @Test
    fun replyToAComment() {
        AppHarness.signUp()
        val commentId = FeedScreen.openHostComment("Who has spare seed trays?", "I have six")
        tap(inCard("I have six", "reply_label"))
        FeedScreen.sendComment("Could I have two?")
        assertEquals(commentId, store.objects("comments").single { it.str("text") == "Could I have two?" }.long("reply_to_id"))
        FeedScreen.waitLaidOut("Could I have two?")
    }
}

/** The member's own comment deleted from its row's more menu (Delete); gone from the server and the screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class CommentDeleteJobTest {
    @Test
    fun deleteOwnComment() {
        AppHarness.signUp()
        FeedScreen.commentOnHostPost("Who has spare seed trays?", "I have six")
        tap(inCard("I have six", "options_button"))
        waitFor("Delete")
        tap("Delete")
        AppHarness.waitFor("the comment deleted") { store.objects("comments").isEmpty() }
        AppHarness.waitFor("its row gone") { !showing("I have six") }
    }
}

/** A comment cheered from its row's cheer button; the cheer stored. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class CommentCheerJobTest {
    @Test
    fun cheerAComment() {
        AppHarness.signUp()
        val commentId = FeedScreen.openHostComment("Sunflowers reached the roof", "Mine too")
        tap(inCard("Mine too", "cheer"))
        AppHarness.waitFor("the cheer stored") { store.objects("comment_cheers").any { it.long("comment_id") == commentId && it.long("user_id") == me() } }
    }
}
