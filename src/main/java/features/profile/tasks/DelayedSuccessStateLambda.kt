/*
 * Waits four seconds, then sets the model's user state to a copy of the given success state with
 * showRoleSuccess nulled. This overwrites any state set during the wait.
 */
package features.profile.tasks

import com.syrino.android.features.profile.models.UserState
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel
import kotlinx.coroutines.delay

class DelayedSuccessStateLambda(
    val model: ProfileEditFragmentModel,
    val success: UserState.Success
) {
    suspend operator fun invoke() {
        delay(4_000)

        model.userState =
            success.copy(
                showRoleSuccess = null
            )
    }
}
