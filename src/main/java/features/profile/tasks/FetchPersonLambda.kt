/*
 * Holds a profile model and person id so fetchPerson can later run for that id as a suspending
 * call.
 */
package features.profile.tasks

import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel

class FetchPersonLambda(
    val model: ProfileFragmentModel,
    val personId: Long
) {
    suspend operator fun invoke() {
        model.fetchPerson(personId)
    }
}
