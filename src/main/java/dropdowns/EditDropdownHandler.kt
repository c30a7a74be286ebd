package dropdowns

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.fragments.SettingsAccountFragment
import com.syrino.android.ui.utils.DialogUtil

/**
 * Save of the account screen's email field ([kind] 4): the new email is set on the current user
 * and committed with the screen as handler; the field is told true once the server took it, or
 * false after the error is shown.
 */
class EditDropdownHandler(
    private val fragment: SettingsAccountFragment,
    private val kind: Int
) : MNBiConsumer<String, MNConsumer<Boolean>> {
    override fun accept(email: String, onSaved: MNConsumer<Boolean>) {
        // User.current() is read when the save runs, so the email goes to whoever is signed in at
        // that moment.
        val user = User.current()
        user.email = email
        user.commitChanges(
            fragment,
            MNAction { onSaved.accept(true) },
            MNConsumer<CommandError> { error ->
                DialogUtil.showError(error)
                // False is passed only after showError, so the error dialog is already up when the
                // field reacts.
                onSaved.accept(false)
            }
        )
    }
}
