/*
 * Captures the model, reload flag and scroll target so populateUser can later be invoked with
 * those fixed arguments as a suspending callable.
 */
package features.profile.tasks

import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel

class PopulateUserLambda(
    val model: ProfileEditFragmentModel,
    val forceReload: Boolean,
    val scrollTarget: ProfileEditScrollTarget
) {
    suspend operator fun invoke() {
        model.populateUser(forceReload, scrollTarget)
    }
}
