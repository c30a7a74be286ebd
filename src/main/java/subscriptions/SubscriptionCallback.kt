package subscriptions

import app.spaces.creation.DispatchLambda
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/**
 * Success of a first Intercom registration started from the support entry ([kind] 28): the
 * loading dialog closes, the user's Intercom use is saved with [handler] and Intercom opens.
 */
class SubscriptionCallback(private val handler: SubscriptionHandler, private val kind: Int) : () -> Unit, Serializable {
    override fun invoke() {
        // The loading dialog closes first, before the use is saved and before Intercom's screen
        // opens.
        LoadingDialog.close()
        DispatchLambda(handler, kind).invoke()
        IntercomUtil.client.present()
    }
}
