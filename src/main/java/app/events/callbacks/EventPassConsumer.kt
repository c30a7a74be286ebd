/*
 * Serializable MNConsumer for event-pass results on an EventInfoComposite that finishes by running
 * the given action. For branches 0 and 1 the argument is a Boolean saying whether the pass was
 * handled, and if it was not, the event's external link opens in the browser first. Other branches
 * expect EventPassData and run the action through buildActionWithTitle.
 */
package app.events.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.json.EventPassData
import com.syrino.android.features.feed.components.events.EventInfoComposite
import java.io.Serializable

class EventPassConsumer<T : Any> constructor(val composite: EventInfoComposite,
                                    val action: MNAction,
                                    val branch: Int)
    : MNConsumer<T>, Serializable {
    @Throws(Throwable::class)
    override fun acceptThrows(`object`: T) {
        when (branch) {
            0, 1 -> {
                val handled = `object` as Boolean
                if (!handled)
                    AppUtil.launchBrowser(composite.event.eventPass.externalEventLink)
                action.run()
            }
            else -> {
                val unused = `object` as EventPassData
                composite.buildActionWithTitle(action).action.run()
            }
        }
    }
}
