package features.profile.tasks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.Person
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.models.SimilaritiesState
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel
import timber.log.Timber
import java.io.Serializable

/**
 Error consumer for the profile screen. The [kind] selects the case.
 Load errors set an error state with a retry action; follow errors reset the follow button to its previous state.
  */
class ProfileFollowErrorConsumer(
    val kind: Int,
    val person: Person,
    val model: ProfileFragmentModel
) : MNConsumer<CommandError>, Serializable
{
    override fun acceptThrows(t: CommandError) {
        val error = t
        when (kind) {
            0 -> {
                // The retry action is built with FollowStateAction kind 2 for the same person
                // and model.
                model.similaritiesState = SimilaritiesState.Error(error, FollowStateAction(2, person, model))
            }
            1 -> {
                // Supplemental data retries through FollowStateAction kind 3.
                model.supplementalDataState = SupplementalDataState.Error(error, FollowStateAction(3, person, model))
            }
            2 -> {
                Timber.w("Could not follow user: ${error.message}")
                // A failed follow restores NotFollowing, whose action (kind 0) lets the user try
                // following again.
                model.followButtonState = FollowButtonState.NotFollowing(
                    FollowStateAction(0, person, model)
                )
            }
            else -> {
                // Every kind other than 0, 1 and 2 is treated as a failed un-follow.
                Timber.w("Could not un-follow user: ${error.message}")

                // Restores Following with action kind 9, so the button can retry the un-follow.
                model.followButtonState = FollowButtonState.Following(
                    FollowStateAction(9, person, model)
                )
            }
        }
    }
}
