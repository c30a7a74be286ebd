package com.syrino.android.chat

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.syrino.android.R
import com.syrino.android.contexts.MainActivity
import com.syrino.android.testing.AppHarness
import com.syrino.android.testing.ServerClient
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import stubs.server.long
import stubs.server.str

/**
 * A member signed up from the start, on the main screen, and the host who chats with them through
 * the server (as the host's own app would). Texts, taps and waits go through [AppHarness], which
 * reads every window (the chat screens open in a full-screen dialog).
 */
class ChatStart {
    /**
     * Sign-up runs as the object is built, so every ChatStart begins from a fresh member.
     */
    val activity: MainActivity = AppHarness.signUp()
    /**
     * single throws unless exactly one stored member has this email.
     */
    val memberId: Long = StandInServer.store.objects("members").single { it.str("email") == "rosa@garden.example" }.long("id")
    /**
     * Lazy: the host's client is built only when a test first acts as the host.
     */
    val host by lazy { ServerClient("host@garden.example", "hostpass123") }

    /** The host's first message to the member; gives the conversation's id. */
    fun hostStartsChat(text: String): Long =
        host.call("POST", "api/v1/networks/1/send_first_pair_message?expand=true", mapOf("text" to text, "user_ids" to listOf(memberId)))
            .asJsonObject.get("id").asLong

    /**
     * Posts into an existing conversation as the host; the reply is not read.
     */
    fun hostSends(conversationId: Long, text: String) {
        host.call("POST", "api/v1/networks/1/send_message/$conversationId?expand=true", mapOf("text" to text))
    }

    /** The Chat tab of the main screen, until its list shows [text]. */
    fun openChatTab(text: String) {
        click("Chat")
        waitFor("the conversation list with \"$text\"") { showing(text) }
    }

    /** The host's first message to the member, opened from the member's Chat tab; gives the conversation's id. */
    fun openConversation(): Long = hostStartsChat("Welcome to the garden, Rosa!").also {
        openChatTab("Welcome to the garden")
        click("Welcome to the garden, Rosa!")
        // Both the message above the main screen and the composer must show before the
        // conversation counts as open.
        waitFor("the conversation's messages") { onTop("Welcome to the garden") && view<EditText>(R.id.input_edit).isShown }
    }

    /**
     * Every chat wait is bounded at 20 seconds.
     */
    fun waitFor(what: String, condition: () -> Boolean) = AppHarness.waitFor(what, 20, condition)

    fun showing(text: String) = AppHarness.isShowing(activity, text)

    fun click(text: String) = AppHarness.click(activity, text)

    /** Long-presses the Compose row that shows [text] (the conversation list's rows). */
    fun longClick(text: String) {
        // Windows are walked last to first, so a row in the topmost window wins.
        for (root in AppHarness.windows(activity).reversed()) for (n in AppHarness.composeNodes(root)) {
            if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } != true) continue
            var node: SemanticsNode? = n
            // Climbs from the text node to the nearest node that carries a long-press action.
            while (node != null && node.config.getOrNull(SemanticsActions.OnLongClick) == null) node = node.parent
            // Any non-null result of the action, true or false, ends the search after the clock
            // moves on.
            node?.config?.getOrNull(SemanticsActions.OnLongClick)?.action?.invoke()?.let { AppHarness.advance(10); return }
        }
        fail("No row to long-press with text \"$text\"; shown: ${AppHarness.texts(activity)}")
    }

    /** Whether a Compose node of a window above the main screen (an open conversation's messages) shows [text]. */
    fun onTop(text: String): Boolean = AppHarness.windows(activity).filter { it != activity.window.decorView }.flatMap { AppHarness.composeNodes(it) }
        .any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.contains(text) } }

    /**
     * Topmost window's views first, with hidden views dropped.
     */
    private fun shownViews(): List<View> = AppHarness.windows(activity).reversed().flatMap { AppHarness.views(it) }.filter { it.isShown }

    /**
     * The first match comes from the topmost window. The cast is unchecked, so a wrong T fails
     * only where the caller uses the view.
     */
    fun <T : View> view(id: Int): T = shownViews().firstOrNull { it.id == id }?.let {
        @Suppress("UNCHECKED_CAST")
        it as T
    } ?: throw AssertionError("No view $id shown; shown: ${AppHarness.texts(activity)}")

    /** Taps the shown icon drawn from [drawable] (title icons carry no text). */
    fun clickIcon(drawable: Int) {
        // first throws when no shown ImageView was drawn from that resource. The click goes to the
        // icon or to its nearest clickable ancestor.
        shownViews().first { it is ImageView && it.drawable != null && shadowOf(it.drawable).createdFromResId == drawable }
            .let { v -> generateSequence(v) { it.parent as? View }.first { it.isClickable }.performClick() }
        AppHarness.advance(10)
    }
}
