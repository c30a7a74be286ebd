/*
 * Serializable MNAction that runs one EventComposite callback, picked by the branch number fixed
 * at construction.
 */
package app.events.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.components.events.EventComposite
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

class EventCompositeAction constructor(val composite: EventComposite, val branch: Int)
    : MNAction, Serializable {
    @Throws(Throwable::class)
    override fun runThrows() {
        when (branch) {
            // Branch 0 does nothing when onWebViewWindowLoaded is null.
            0 -> composite.model.onWebViewWindowLoaded?.run()
            1 -> {
                // Branch 1 refreshes the card before closing the loading dialog, and any branch
                // other than 0 or 1 opens the filtered calendar.
                composite.model.cardModel.notifyChange()
                LoadingDialog.close()
            }
            else -> composite.openFilteredCalendar()
        }
    }
}
