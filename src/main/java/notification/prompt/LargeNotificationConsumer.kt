/*
 * Runs push-notification setup for a large notification prompt card. When accepted, it calls
 * initializeFCM on the main activity. The given callback is wrapped in MultiStepAction(9,
 * callback), and an error consumer is attached for failures. A failure shows the error dialog and
 * resets the card.
 */
package notification.prompt

import actions.MultiStepAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.feed.cards.prompt.profile.notification.LargeNotificationPromptCard
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class LargeNotificationConsumer(
    val card: LargeNotificationPromptCard
) : MNConsumer<MNAction>, Serializable {

    @Throws(Exception::class)
    override fun acceptThrows(callback: MNAction) {
        MBApplication.getMainActivity()
            .initializeFCM(
                MultiStepAction(9, callback),
                object : MNConsumer<CommandError>, Serializable {
                    @Throws(Exception::class)
                    override fun acceptThrows(error: CommandError) {
                        DialogUtil.showError(error)
                        // This runs only on the error path. Nothing here touches the card when
                        // setup succeeds.
                        card.clearTransitionState()
                    }
                }
            )
    }
}
