/*
 * Moves an RSVP members list to the previous or next instance when a link fires. The link model is
 * marked busy with a spinner first, and the list receives an action that marks the model idle.
 */
package app.events2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.events.screens.RsvpMembersList
import com.syrino.android.ui.components.LinkModel

import java.io.Serializable

import timber.log.Timber

class RsvpPaginationConsumer(
    val model: LinkModel,
    val list: RsvpMembersList,
    val index: Int,
) : MNConsumer<LinkModel>, Serializable {
    /**
     * The parameter shadows the field, so this.model always refers to the stored link model.
     */
    override fun acceptThrows(model: LinkModel) {
        when (index) {
            // Index 0 uses spinner style 0 and navigation 0; any other index uses style 2 and
            // navigation 1. Each branch builds its idle action with the opposite number.
            0 -> {
                Timber.d("Paginate to Previous Instance Index...")
                this.model.setSpinnerAlignmentStyle(0)
                this.model.markBusy()
                list.navigateInstance(0, LinkModelMarkIdleAction(this.model, 1))
            }
            else -> {
                Timber.d("Paginate to Next Instance Index...")
                this.model.setSpinnerAlignmentStyle(2)
                this.model.markBusy()
                list.navigateInstance(1, LinkModelMarkIdleAction(this.model, 0))
            }
        }
    }
}
