package callbacks

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.ActionWithTitle
import java.io.Serializable

/**
 * Button of the blacklisted user's caution box ([kind] 2): runs the support action whose title the
 * button shows, so label and behaviour stay matched.
 */
class SupportActionHandler<T : Any>(private val kind: Int, private val supportAction: ActionWithTitle) :
    MNConsumer<T>, Serializable {

    override fun acceptThrows(button: T) {
        // The value the button passes is not read. Only the stored action runs, and a null action
        // is skipped.
        MNCallback.safeInvoke(supportAction.action)
    }
}
