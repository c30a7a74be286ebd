package profile

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.UserData
import com.syrino.android.data.models.User
import java.io.Serializable

/**
 * Success of a user save ([kind] 0): the saved data replaces the user's, the pending changes are
 * dropped and the derived data rebuilt, as after User.commitChanges; then [onSaved] runs.
 */
class UserSaveCallback(
    private val user: User,
    private val onSaved: MNAction,
    private val kind: Int
) : MNConsumer<UserData>, Serializable {
    override fun acceptThrows(data: UserData) {
        user.clearChanges()
        user.userData = data
        // Rebuilding after the assignment makes the derived data come from the saved data, not the
        // old.
        user.refreshDerivedData()
        // onSaved sees the user already updated.
        MNCallback.safeInvoke(onSaved)
    }
}
