package com.syrino.android.feed

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.syrino.android.app.managers.Config
import com.syrino.android.testing.AppHarness
import com.syrino.android.testing.ServerClient
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import stubs.server.str

/**
 * The feed jobs' steps on the screen the app shows (its windows, dialogs included, through
 * AppHarness), and the host's posts sent through the server as the host's own app sends them.
 */
internal object FeedScreen {
    private val activity get() = AppHarness.current!!

    fun texts() = AppHarness.texts(activity)
    fun showing(text: String) = AppHarness.isShowing(activity, text)
    fun waitFor(text: String, seconds: Long = 20) = AppHarness.waitFor("\"$text\" on screen", seconds) { showing(text) }
    fun tap(text: String) = AppHarness.click(activity, text)

    /** Waits until [text] shows, laying the windows out (a list's new rows wait for the frame the paused choreographer holds back). */
    fun waitLaidOut(text: String) = AppHarness.waitFor("\"$text\" laid out", 40) { AppHarness.layout(activity); showing(text) }

    /** The shown views of every window. */
    fun all(): List<View> = AppHarness.windows(activity).flatMap { AppHarness.views(it) }.filter { it.isShown }

    /** The shown views with the layout id [name] (R.id's name). */
    fun byId(name: String): List<View> {
        val app = RuntimeEnvironment.getApplication()
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        return all().filter { it.id == id }
    }

    /** The shown view with the layout id [idName] in the feed card (a row of the list) that shows [text]. */
    fun inCard(text: String, idName: String): View = byId(idName).firstOrNull { v ->
        var row: View = v
        while (row.parent !is RecyclerView) row = row.parent as? View ?: return@firstOrNull false
        AppHarness.views(row).any { it is TextView && it.text.toString().contains(text) }
    } ?: fail("No $idName in the card of \"$text\"; shown: ${texts()}").let { throw AssertionError() }

    /** Taps [v] (the clickable view that holds it). */
    fun tap(v: View) {
        var p: View? = v
        while (p != null && !p.isClickable) p = p.parent as? View
        (p ?: v).performClick()
        AppHarness.advance(10)
    }

    /** Taps the shown image drawn from [drawableRes] (a title bar icon). */
    fun tapIcon(drawableRes: Int) =
        tap(all().filterIsInstance<ImageView>().firstOrNull { it.drawable != null && shadowOf(it.drawable).createdFromResId == drawableRes } ?: fail("No icon $drawableRes shown").let { return })

    /** Types [text] into the shown field with the layout id [idName]. */
    fun type(idName: String, text: String) {
        val edit = byId(idName).filterIsInstance<EditText>().firstOrNull() ?: fail("No field \"$idName\"; shown: ${texts()}").let { return }
        edit.requestFocus()
        edit.setText(text)
        AppHarness.advance(10)
    }

    /** The pull-to-refresh gesture on the Home feed: the list that holds the feed's prompt card (data.json's prompt set). */
    fun pullToRefresh() {
        val layout = all().filterIsInstance<SwipeRefreshLayout>()
            .firstOrNull { l -> AppHarness.views(l).any { it is TextView && it.text.toString() == "Spring planting guide" } } ?: fail("No feed to pull").let { return }
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        AppHarness.advance(10)
    }

    /** A link of the app ("spaces/1/...") opened from outside, as a VIEW intent to the main activity. */
    fun openLink(path: String) = AppHarness.openLink(Config.getLinkSchemeProtocol() + path)

    /** The host, posting through the server as the host's own app would. */
    fun host() = ServerClient("host@garden.example", "hostpass123")

    /** The Home feed as it first shows after the sign-up (its prompt card on top), pulled to refresh until [text] shows. */
    fun refreshFor(text: String) {
        waitFor("Spring planting guide")
        pullToRefresh()
        waitFor(text)
    }

    /** The shown text holding [newer] is above the one holding [older]. */
    fun assertAbove(newer: String, older: String) {
        val shown = texts()
        assertTrue(shown.toString(), shown.indexOfFirst { it.contains(newer) } in 0 until shown.indexOfFirst { it.contains(older) })
    }

    /** The post [title] opened from the Home feed (a tap on its card): its detail with the comment field. */
    fun openPost(title: String) {
        refreshFor(title)
        tap(title)
        AppHarness.waitFor("the comment field") { byId("input_edit").isNotEmpty() }
    }

    /** [text] written in the detail's comment field and sent; waits until the server stored it. */
    fun sendComment(text: String) {
        type("input_edit", text)
        tap((byId("commit_text_button") + byId("commit_icon_button")).first())
        AppHarness.waitFor("the comment stored") { StandInServer.store.objects("comments").any { it.str("text") == text } }
    }

    /** The host's post [title] opened from the Home feed; the member's comment [text] sent there and shown. The post's id. */
    fun commentOnHostPost(title: String, text: String): Long {
        val postId = post(host(), title)
        openPost(title)
        sendComment(text)
        waitFor(text)
        return postId
    }

    /** The host's post [title] with the host's comment [text], opened from the Home feed until the comment's row shows. The comment's id. */
    fun openHostComment(title: String, text: String): Long {
        val commentId = comment(host(), post(host(), title), text)
        openPost(title)
        waitLaidOut(text)
        return commentId
    }

    /** The host posts [title]; the member pulls the Home feed, opens the post, types [comment] and opens the composer's attachments tray. */
    fun commentWithAttachments(title: String, comment: String) {
        post(host(), title)
        openPost(title)
        type("input_edit", comment)
        tap(byId("expand_attachments_icon").single())
    }

    /** A comment of [client]'s on the post [postId]; its id. */
    fun comment(client: ServerClient, postId: Long, text: String): Long =
        client.call("POST", "api/v1/networks/1/post_comment/$postId", JsonObject().apply { addProperty("text", text) }).asJsonObject.get("id").asLong

    /** A quick post; in the space [spaceId] (its space tag, as the composer sends it) when one is given. */
    fun post(client: ServerClient, text: String, spaceId: Long? = null): Long =
        client.call("POST", "api/v1/networks/1/post", JsonObject().apply {
            addProperty("text", text)
            if (spaceId != null) add("tags", JsonArray().apply { add(JsonObject().apply { addProperty("id", spaceId); addProperty("type", "SolmeBex") }) })
        }).asJsonObject.get("id").asLong

    /** A list poll with public answers, as the composer sends it (NetworkPresenter.buildPostBody: the question as its title); in the space [spaceId] when one is given. */
    fun poll(client: ServerClient, question: String, vararg choices: String, spaceId: Long? = null): Long =
        client.call("POST", "api/v1/networks/1/post", JsonObject().apply {
            addProperty("type", "poll"); addProperty("kind", "poll"); addProperty("poll_treatment", "list"); addProperty("answer_type", "single")
            addProperty("title", question); addProperty("text", ""); addProperty("public_answers", true)
            add("choices", JsonArray().apply { choices.forEach { c -> add(JsonObject().apply { addProperty("text", c) }) } })
            if (spaceId != null) add("tags", JsonArray().apply { add(JsonObject().apply { addProperty("id", spaceId); addProperty("type", "SolmeBex") }) })
        }).asJsonObject.get("id").asLong
}
