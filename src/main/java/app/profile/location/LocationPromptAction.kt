/*
 * Runs one location-prompt step picked by branch: clear the guessed location and move the card to
 * its transition state, ask for location permission, or open the profile editor at the location
 * picker.
 */
package app.profile.location

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.cards.prompt.profile.location.LargeLocationPromptCard
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.presenters.permission.DevicePermissionHandler
import java.io.Serializable

class LocationPromptAction(
	val card: LargeLocationPromptCard,
	val branch: Int
) : MNAction, Serializable {
	override fun runThrows() {

		when (branch){
			0->{
				User.current().clearGuessedLocation()
				 card.goToTransitionState()

			}
			1 -> {
				// The permission answer goes to LocationPromptConsumer branch 1, which moves the
				// card on only when the coordinates are valid.
				DevicePermissionHandler.handlePermission(
					LocationPromptConsumer(card, 1) as MNConsumer<Boolean>,
					DevicePermissionHandler.Permission.LOCATION
				)
			}
			2 -> ProfileEditFragment.create(ProfileEditScrollTarget.LocationPicker).show()
			else -> {
				// Every other branch value, negatives included, clears the suggested members
				// before opening the editor.
				card.completeSuggestedMembersModel.clear()
				ProfileEditFragment.create(ProfileEditScrollTarget.LocationPicker).show()
			}
		}
	}
}
