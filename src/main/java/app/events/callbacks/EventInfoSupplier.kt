/*
 * Function0 for EventInfoComposite whose branch picks one of three outcomes. Branches 0, 1 and 3
 * return a new ViewComponent wrapping an IconWithTextView built on the root view's context, branch
 * 2 logs a meeting-link click analytics event, and any other branch marks the model's state dirty;
 * those last two return Unit.
 */
package app.events.callbacks

import android.content.Context
import com.syrino.android.app.analytics.Action
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.json.body.EventLogBody
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.views.IconWithTextView
import kotlin.jvm.functions.Function0

class EventInfoSupplier constructor(val composite: EventInfoComposite, val branch: Int)
    : Function0<Any> {
    override fun invoke(): Any {
        when (branch) {
            0, 1, 3 -> return ViewComponent(IconWithTextView(composite.getRootView().getContext()))
            2 -> Analytics.logEvent(EventLogBody("clicked event link meeting link", Action.CLICK.action, ObjectType.POST.type, composite.event.id.toString() + "", owningSpaceId = composite.event.spaceTag!!.id))
            else -> composite.model.signalStateChanged().markDirty()
        }
        return Unit
    }
}
