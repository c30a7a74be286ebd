/*
 * Recomputes whether the fragment's cancel button is enabled each time a check box changes,
 * combining the toggled box with the fragment's other check box models.
 */
package app.callbacks2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.fragments.SettingsCancelFragment
import com.syrino.android.ui.components.CheckBoxModel
import java.io.Serializable

class CancelSubscriptionToggle<T : Any>(val fragment: SettingsCancelFragment,
                               val mode: Int) : MNConsumer<T>, Serializable {
    @Throws(Exception::class)
    override fun acceptThrows(data: T) {
        val model = data as CheckBoxModel
        when (mode) {
            // In mode 0, both the toggled box and confirmCheckBoxModel must be checked, so
            // unticking either one disables the button.
            0 -> fragment.cancelButtonModel.markEnabled(
                model.isChecked && fragment.confirmCheckBoxModel.isChecked
            )
            // The extra check box only has to be ticked for users with an active Apple subscription
            else -> fragment.cancelButtonModel.markEnabled(
                model.isChecked &&
                        (!User.current().hasActiveAppleSubscription || fragment.infoCheckBoxModel.isChecked)
            )
        }
    }
}
