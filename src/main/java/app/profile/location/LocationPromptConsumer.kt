/*
 * Handles the values that reach the location prompt, with branch choosing how the incoming value
 * is cast. Branch 0 takes a callback and finishes at once, commits the user's location, or resets
 * the card. Branch 1 reacts to a location-permission answer. Every other branch shows a command
 * error and resets the card; branch 0 builds branches 2 and 3 as its commit error handlers.
 */
package app.profile.location

import app.feed.CardActionRunnable
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.cards.prompt.profile.location.LargeLocationPromptCard
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class LocationPromptConsumer(
	val card: LargeLocationPromptCard,
	val branch: Int
) : MNConsumer<Any?>, Serializable {
	override fun acceptThrows(o: Any?) {
		when (branch) {
			0 -> {
				val callback = o as MNAction
				val onFinished = CardActionRunnable(card, callback, 9)
				if (card.prompt.isCompleted()) {
					onFinished.run()
				} else if (!User.current().hasGuessedLocation && !User.current().hasRealLocation()) {
					User.current().commitChanges(
						FragmentNavigator.subscriptionHandler,
						LocationCommitCallback(onFinished, 0),
						LocationPromptConsumer(card, 2) as MNConsumer<CommandError>
					)
				} else if (DevicePermissionHandler.hasPermission(DevicePermissionHandler.Permission.LOCATION)
					&& LocationTracker.isEnabled()) {
					// If either coordinate comes back null, an error is shown and the card leaves
					// its transition state instead of committing.
					val latitude = LocationTracker.getLocationLatitude(true)
					val longitude = LocationTracker.getLocationLongitude(true)
					if (latitude != null && longitude != null) {
						val user = User.current()
						user.latitude = latitude
						user.longitude = longitude
						// Fresh tracker coordinates clear the guessed flag before the commit;
						// errors go to branch 3.
						user.hasGuessedLocation = false
						user.commitChanges(
							FragmentNavigator.subscriptionHandler,
							LocationCommitCallback(onFinished, 1),
							LocationPromptConsumer(card, 3) as MNConsumer<CommandError>
						)
					} else {
						DialogUtil.showError(R.string.profile_location_action_error)
						card.clearTransitionState()
					}
				} else {
					// A location exists but permission or tracking is off, so only the transition
					// state is dropped.
					card.clearTransitionState()
				}
			}
			// A false answer does nothing, and the card stays as it is.
			1 ->
				if (o as Boolean) {
					// Permission was granted
					LocationTracker.enableLocation(true)
					LocationTracker.requestRawLocation()
					// Coordinates may still be invalid right after the request
					if (!LocationTracker.areValidCoordinates(
							LocationTracker.getLocationLatitude(true),
							LocationTracker.getLocationLongitude(true))) {
						DialogUtil.showError(R.string.profile_location_action_error)
					} else {
						card.goToTransitionState()
					}
				}

			2 ->
			{
				(o as CommandError).apply {
					DialogUtil.showError(this)
					card.clearTransitionState()

				}
			}
			else ->
				(o as CommandError).apply {
					DialogUtil.showError(this)
					card.clearTransitionState()
				}
		}
	}
}
