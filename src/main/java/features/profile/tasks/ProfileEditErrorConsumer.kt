/*
 * Turns a command error into an error user state on the model, with a retry lambda that calls
 * populateUser again using the same reload flag and scroll target. Both caseIndex branches build
 * the same state, so the index does not change the result.
 */
package features.profile.tasks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel
import java.io.Serializable

class ProfileEditErrorConsumer(
    val model: ProfileEditFragmentModel,
    val forceReload: Boolean,
    val scrollTarget: ProfileEditScrollTarget,
    val caseIndex: Int
) : MNConsumer<CommandError>, Serializable
{
    override fun acceptThrows(t: CommandError) {
        val error = t
        when (caseIndex) {
            0 -> model.userState = UserState.Error(error, { model.populateUser(forceReload, scrollTarget) })
            else -> model.userState = UserState.Error(error, { model.populateUser(forceReload, scrollTarget) })
        }
    }
}
