/*
 * Serializable callback for the invite-speaker screen, with behavior picked by kind. Kind 0 takes
 * a ButtonGutterModel, marks it busy, and asks the fragment's model to invite the selected
 * members, passing a success runnable and an error handler that both carry that button model. Any
 * other kind brings the attendee list in line with the current selection, ends the refresh
 * indicator, and redraws the list.
 */
package app.live.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.chat.fragments.ActionSwitchRunnable
import com.syrino.android.features.chat.fragments.ModelErrorHandler
import com.syrino.android.features.live.views.fragments.InviteSpeakerFragment
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import java.io.Serializable

class InviteSpeakerConsumer<T : Any>(val fragment: InviteSpeakerFragment, val kind: Int) : MNConsumer<T>, Serializable {

    @Throws(Exception::class)
    override fun acceptThrows(o: T) {
        when(kind) {
            0 -> {
                val buttonGutterModel = o as ButtonGutterModel
                buttonGutterModel.markBusy()
                fragment.model.value.inviteAttendees(fragment, fragment.selectionDataModel.memberList, ActionSwitchRunnable(buttonGutterModel, fragment, 19), ModelErrorHandler(buttonGutterModel, 1))
            }

            else -> {
                // Re-select attendees that are already part of the selection
                for ((i, attendee) in fragment.selectableAttendees.withIndex()) {
                    // For each attendee this scans the whole selection until an id matches, so the
                    // cost is attendees times selected members.
                    val it = fragment.selectionDataModel.iterator()
                    loop2@ while (true) {
                        if (!it.hasNext()) break@loop2
                        if (attendee.attendeeId == it.next().id) {
                            fragment.selectableAttendees.selectMemberAt(i)
                            break@loop2
                        } else {
                            continue@loop2
                        }
                    }
                }
                // When the selection is full, the remaining unselected attendees are disabled, so
                // no more can be picked.
                if (fragment.selectionDataModel.isFull) {
                    fragment.selectableAttendees.disableAllUnselected()
                }
                // This cast throws if recyclerComponent is of any other type.
                val recyclerComponent = fragment.recyclerComponent as RecyclerComponent
                if (recyclerComponent.isRecyclerRefreshing()) {
                    recyclerComponent.toggleRecyclerRefreshing(false)
                }
                // When recyclerAdapter is null, the list is not redrawn.
                fragment.recyclerAdapter?.notifyDataSetChanged()
            }
        }
    }
}
