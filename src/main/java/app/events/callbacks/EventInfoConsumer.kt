/*
 * Serializable MNConsumer whose branch number, fixed at construction, picks which
 * EventInfoComposite interaction it handles: launching a map, adding to the calendar, see-all, a
 * busy-marked button action, RSVP clicks, viewing the header image, or a calendar add outside
 * detail mode. Most branches cast the argument only as a type check and then work from the
 * composite's event and model.
 */
package app.events.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.ui.components.ImageModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.ViewComponentModel
import com.syrino.android.ui.dialogs.ViewImageDialog
import app.callbacks2.SettingsButtonIdleAction
import app.callbacks3.CommandErrorConsumer
import java.io.Serializable

class EventInfoConsumer<T : Any> constructor(val composite: EventInfoComposite, val branch: Int)
    : MNConsumer<T>, Serializable {
    @Throws(Throwable::class)
    override fun acceptThrows(`object`: T) {
        when (branch) {
            0 -> AppUtil.launchMap(composite.event.googleMapAddress)
            1 -> {
                val unused = `object` as TextModel
                composite.event.addToCalendar(composite)
            }
            2 -> {
                val unused = `object` as TextModel
                composite.model.signalSeeAllClicked()
            }
            3 -> {
                val buttonModel = `object` as LegacyButtonModel
                // The button is marked busy first, then SettingsButtonIdleAction with branch 4 is
                // handed to buildActionWithTitle and the returned action is run at once.
                buttonModel.markBusy()
                composite.buildActionWithTitle(SettingsButtonIdleAction(buttonModel, 4)).action.run()
            }
            4 -> {
                val unused = `object` as ViewComponentModel
                // Branches 4 and 5 send the same RSVP NONE request, refreshing the view through
                // ObjectAction branch 1 on success and reporting errors through
                // CommandErrorConsumer(10); branch 5 skips the type cast.
                composite.event.handleRsvpClick(composite, RsvpResponse.NONE, ObjectAction(composite, 1), CommandErrorConsumer(10))
            }
            5 -> composite.event.handleRsvpClick(composite, RsvpResponse.NONE, ObjectAction(composite, 1), CommandErrorConsumer(10))
            6 -> {
                val unused = `object` as ImageModel
                ViewImageDialog.createUsingUrl(composite.event.headerImageUrl).show()
            }
            else -> {
                val unused = `object` as ViewComponentModel
                if (!composite.model.isDetailMode) {
                    composite.event.addToCalendar(composite)
                }
            }
        }
    }
}
