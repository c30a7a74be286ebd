/*
 * Leaves a space in two steps. Case 0 marks the button busy and starts the leave, passing a case-1
 * copy of itself as the success callback. That copy marks the button idle and pops to the network
 * root.
 */
package app.callbacks2

import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.ui.components.LegacyButtonModel
import java.io.Serializable
import kotlinx.coroutines.launch

class SpaceLeaveAction(val model: LegacyButtonModel, val fragment: SpaceManagementFragment, val caseIndex: Int) :
        MNAction, Serializable {
    /**
     * Any caseIndex other than 0 runs the completion branch.
     */
    override fun runThrows() {
        when (caseIndex) {
            0 -> {
                model.markBusy()

                // Success runs a new SpaceLeaveAction with index 1, and failure goes to
                // MarkIdleOnErrorConsumer with index 2.
                fragment.space.leave(fragment, SpaceLeaveAction(model, fragment, 1), MarkIdleOnErrorConsumer(model, 2))
            }
            else -> {
                // Space left: return to the network root
                model.markIdle()
                // Uses the fragment's lifecycle scope, so the pop is cancelled if the fragment is
                // gone.
                fragment.lifecycleScope.launch {
                    popToNetworkRoot(fragment)
                }
            }
        }
    }
}
