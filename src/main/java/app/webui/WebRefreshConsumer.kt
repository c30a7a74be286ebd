/*
 * Supplies the refresh step for a WebFragment as a two-callback function, with kind choosing the
 * space context, the feed branding, the content context or the current user.
 */
package app.webui

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.shared.FeedScreenHost
import com.syrino.android.features.webui.screens.WebFragment
import java.io.Serializable

class WebRefreshConsumer(val fragment: WebFragment, val kind: Int) :
	MNBiConsumer<MNAction, MNConsumer<CommandError>>, Serializable {
	override fun accept(
		onSuccess: MNAction?,
		onError: MNConsumer<CommandError>?,
	) {
		when (kind) {
			// Kinds 0 to 2 assert non-null callbacks with !!, so a null onSuccess, or for kinds 0
			// and 2 a null onError, throws.
			0 -> fragment.payload.spaceContext.refresh(fragment, onSuccess!!, onError!!)
			1 -> {
				// Branding is refreshed only when the top non-dialog fragment is a FeedScreenHost;
				// otherwise onSuccess runs at once, and this kind never uses onError.
				val currentFrag = FragmentNavigator.getCurrentFragmentNonDialog()
				if (currentFrag is FeedScreenHost) {
					currentFrag.refreshBranding(onSuccess!!)
				} else {
					onSuccess!!.run()
				}
			}
			2 -> fragment.payload.contentContext.refresh(fragment, onSuccess!!, onError!!)
			// The current user's refresh takes the callbacks as they are
			else -> User.current().refresh(fragment, onSuccess, onError)
		}
	}
}
