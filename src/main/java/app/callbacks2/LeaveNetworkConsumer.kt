/*
 * Handles leave-network settings callbacks in one serializable consumer chosen by a type code,
 * with the cases in the opposite order to the delete-account consumer. Type 0 starts leaving the
 * network through App.leaveNetwork; every other type recomputes whether the leave button is
 * enabled.
 */
package app.callbacks2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.App
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.fragments.SettingsLeaveFragment
import com.syrino.android.ui.components.CheckBoxModel
import java.io.Serializable

// type 0 handles the leave button; any other type reacts to a check box change
class LeaveNetworkConsumer<T : Any>(
        val fragment: SettingsLeaveFragment,
        val type: Int
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(t: T) {
        when (type) {
            0 -> {
                val model = t as ButtonModel
                App.leaveNetwork(fragment, SettingsClickHandler(5))
            }
            else -> {
                val model = t as CheckBoxModel
                with(SettingsLeaveFragment.Companion) {
                    // The leave button is enabled only when the confirm box is checked and, for
                    // users with an active Apple subscription, the subscription box is checked as
                    // well.
                    this@LeaveNetworkConsumer.fragment.apply {
                        (leaveButton.model as ButtonModel).markEnabled(confirmCheckBox.model.isChecked && (!User.current().hasActiveAppleSubscription || appleSubscriptionCheckBox.model.isChecked))
                    }
                }
            }
        }
    }
}
