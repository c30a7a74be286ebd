package app.deeplink2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import java.io.Serializable

/**
 * Success step of a deep link: kind 0 follows the plan about screen, kinds 1 and 2 an opened chat.
 * Each signals success on the context.
 */
class DeepLinkSuccessHandler(
    val context: DeepLinkContext,
    // Selects which deep link step this action performs
    val kind: Int
) : MNAction, Serializable {

    override fun runThrows() {
        // Kind is not read; kinds 0, 1 and 2 all signal success the same way.
        context.signalSuccess()
    }
}
