package actions

import android.os.Bundle
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import java.io.Serializable

/**
 * Opens [conversation] in a new pair conversation screen (focusing the input when [inputFocused])
 * and hands the shown screen to [onConfirmed]. [kind] 1 is the create path of beginCreate.
 */
class CreateConversationAction(
    private val onConfirmed: MNConsumer<PairConversationDetailFragment>?,
    private val conversation: Conversation,
    private val inputFocused: Boolean,
    private val kind: Int
) : MNAction, Serializable {

    override fun runThrows() {
        val fragment = PairConversationDetailFragment()
        // Arguments already on the fragment are kept and the two keys are added. The screen must
        // read the same key names.
        fragment.arguments = (fragment.arguments ?: Bundle()).apply {
            putSerializable("conversation", conversation)
            putBoolean("input_focused", inputFocused)
        }
        // The screen is shown before [onConfirmed] gets it, so the consumer always receives a
        // screen already on display.
        fragment.show()
        MNCallback.safeInvoke(onConfirmed, fragment)
    }
}
