package app.profile.location

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/**
 * Success callback of the user commits in LocationPromptConsumer: branch 0 after committing without
 * a location, branch 1 after committing the device location. Both go on to the finishing step.
 */
class LocationCommitCallback(
	val onFinished: MNAction,
	val branch: Int
) : MNAction, Serializable {
	override fun runThrows() {
		// Both branches finish the same way, so branch doesn't change what runs.
		onFinished.run()
	}
}
