package retry

import com.syrino.android.data.models.Person
import com.syrino.android.features.profile.models.YourProfileFragmentModel
import java.io.Serializable

/**
 * Retry of a failed supplemental data load on the own profile ([kind] 22): the load of [person]
 * starts again through the model.
 */
class SupplementalRetryAction(
    private val model: YourProfileFragmentModel,
    private val person: Person,
    private val kind: Int
) : () -> Unit, Serializable {
    override fun invoke() {
        // The same person is loaded again from the start; kind is not read.
        model.handlePerson(person)
    }
}
