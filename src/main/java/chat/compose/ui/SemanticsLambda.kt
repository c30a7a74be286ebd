package chat.compose.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

/**
 * Semantics of the chat screens' parts, one instance per [kind]; kind 12 is the conversation list
 * item's label, tagged so tests can find it.
 */
class SemanticsLambda(private val kind: Int) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        when (kind) {
            // Other kinds set nothing. Tests look this tag up by its exact text.
            12 -> receiver.testTag = "Conversation List Item Label"
        }
    }
}
