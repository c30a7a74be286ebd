package com.syrino.android.chat

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.syrino.android.contexts.MainActivity
import com.syrino.android.testing.AppHarness
import com.syrino.android.testing.ServerClient
import org.junit.Assert.fail
import stubs.server.StandInServer
import stubs.server.long
import stubs.server.str

/**
 * A member signed up from the start, on the main screen, and the host who chats with them through
 * the server (as the host's own app would). The chat screens open in a full-screen dialog, so
 * texts and clicks look at the shown dialog's window first, else the activity's.
 */
class ChatStart {
    val activity: MainActivity = AppHarness.signUp()
    val memberId: Long = StandInServer.store.objects("members").single { it.str("email") == "rosa@garden.example" }.long("id")
    val host by lazy { ServerClient("host@garden.example", "hostpass123") }

    /** The host's first message to the member; gives the conversation's id. */
    fun hostStartsChat(text: String): Long =
        host.call("POST", "api/v1/networks/1/send_first_pair_message?expand=true", mapOf("text" to text, "user_ids" to listOf(memberId)))
            .asJsonObject.get("id").asLong

    fun hostSends(conversationId: Long, text: String) {
        host.call("POST", "api/v1/networks/1/send_message/$conversationId?expand=true", mapOf("text" to text))
    }

    /** The Chat tab of the main screen, until its list shows [text]. */
    fun openChatTab(text: String) {
        AppHarness.click(activity, "Chat")
        waitFor("the conversation list with \"$text\"") { showing(text) }
    }

    fun waitFor(what: String, condition: () -> Boolean) = AppHarness.waitFor(what, 20, condition)

    /** The window on top: the last shown dialog screen's, else the activity's. */
    fun root(): View = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
        .lastOrNull { it.dialog?.isShowing == true }?.dialog?.window?.decorView ?: activity.window.decorView

    private fun shown(v: View): Boolean = generateSequence(v) { it.parent as? View }.all { it.visibility == View.VISIBLE }

    fun texts(): List<String> {
        val root = root()
        return AppHarness.views(root).filter { it is TextView && shown(it) }.map { (it as TextView).text.toString() } +
            AppHarness.composeNodes(root).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    }

    fun showing(text: String) = texts().any { it.contains(text, ignoreCase = true) }

    /** Clicks (or, [long], long-clicks) the shown view or Compose node with [text] on the window on top. */
    fun click(text: String, long: Boolean = false) {
        val root = root()
        AppHarness.views(root).firstOrNull { it is TextView && shown(it) && it.text.toString().equals(text, true) }?.let { v ->
            var p: View? = v
            while (p != null && !(if (long) p.isLongClickable else p.isClickable)) p = p.parent as? View
            if (long) (p ?: v).performLongClick() else (p ?: v).performClick()
            return
        }
        val action = if (long) SemanticsActions.OnLongClick else SemanticsActions.OnClick
        for (n in AppHarness.composeNodes(root)) {
            if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.equals(text, true) } != true) continue
            var node: SemanticsNode? = n
            while (node != null && node.config.getOrNull(action) == null) node = node.parent
            node?.config?.getOrNull(action)?.action?.invoke()?.let { return }
        }
        fail("Nothing shown to click with text \"$text\"; shown: ${texts()}")
    }

    fun <T : View> view(id: Int): T = root().findViewById(id) ?: throw AssertionError("No view $id shown; shown: ${texts()}")
}
