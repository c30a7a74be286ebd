/*
 * Routes check-box and button callbacks from the delete-account screen through one serializable
 * consumer, whose behaviour is fixed by the type code given at construction. Check-box events
 * recompute the delete button's enabled state from the fragment's own boxes. Button events mark
 * the button busy, then pass the delete request for the current network to NetworkPresenter
 * together with two callbacks built on the same button model.
 */
package app.callbacks2

import app.actions.ContextualAction
import app.solmebex.ButtonStateConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.fragments.SettingsDeleteAccountFragment
import com.syrino.android.ui.components.CheckBoxModel
import java.io.Serializable

// type 0 reacts to a check box change; any other type handles the delete account button
class DeleteAccountConsumer<T : Any>(
        val fragment: SettingsDeleteAccountFragment,
        val type: Int
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(t: T) {
        when (type) {
            0 -> {
                val model = t as CheckBoxModel
                with(SettingsDeleteAccountFragment.Companion) {
                    // Enabling requires the confirm box to be checked. The Apple-subscription box
                    // counts only when the user has an active Apple subscription: with confirm
                    // checked and no subscription, the button is enabled.
                    this@DeleteAccountConsumer.fragment.apply {
                        (deleteButton.model as ButtonModel).markEnabled(
                            confirmCheckBox.model.isChecked
                                && (!User.current().hasActiveAppleSubscription || appleSubscriptionCheckBox.model.isChecked)
                        )
                    }
                }
            }
            else -> {
                val buttonModel = t as ButtonModel
                // Busy is set before the request starts; the same button model goes to both
                // callbacks passed to deleteAccount.
                buttonModel.markBusy()
                NetworkPresenter.deleteAccount(
                    fragment,
                    Network.current().id,
                    ContextualAction(fragment, buttonModel, 12),
                    ButtonStateConsumer(buttonModel, 8)
                )
            }
        }
    }
}
