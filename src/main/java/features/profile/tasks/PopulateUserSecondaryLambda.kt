/*
 * Holds a reload flag and scroll target and, when invoked from a coroutine, forwards both
 * unchanged to populateUser on the profile edit model.
 */
package features.profile.tasks

import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel

class PopulateUserSecondaryLambda(
    val model: ProfileEditFragmentModel,
    val forceReload: Boolean,
    val scrollTarget: ProfileEditScrollTarget
) {
    suspend operator fun invoke() {
        model.populateUser(forceReload, scrollTarget)
    }
}
