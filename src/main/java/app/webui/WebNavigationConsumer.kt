/*
 * Reacts to the outcome of a WebFragment operation, with kind fixing how data is read: a Boolean
 * for the back-press kinds 0 and 2, a DeepLinkResult for kind 1, a String for kind 3 and a
 * CommandError otherwise.
 */
package app.webui

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.models.utils.UrlUtil
import java.io.Serializable
import timber.log.Timber

class WebNavigationConsumer(val fragment: WebFragment, val kind: Int) : MNConsumer<Any?>, Serializable {

	override fun acceptThrows(data: Any?) {
		when (kind) {
            0 -> {
				// Only a false flag acts: the web view steps back through its own history first,
				// and app-level back handling runs only once that history is empty.
				if (!(data as Boolean)) {
                    if (fragment.webView.canGoBack()) {
						Timber.d("Going back to previous WebUI screen")
						fragment.webView.goBack()
					} else {
						Timber.d("No WebUI screen to go back too, invoking handleBackPressed()")
						FragmentNavigator.handleBackPressed()
					}
				}
			}
            1 -> {
				val d = data as DeepLinkResult
                if (!d.isSuccess) {
					Timber.d("Failed to handle the deep link: ${d.originalError}")
					WebFragment.failLoad(fragment)
				}
			else {
					fragment.finishing = true
				}
			}
            2 -> {
				if (!(data as Boolean)) {
                    if (fragment.webView.canGoBack()) {
						Timber.d("Navigating Web UI Back...")
						fragment.webView.goBack()
						fragment.updateBackIcon()
					} else {
						Timber.d("Popping Web UI...")
						FragmentNavigator.handleBackPressed()
					}
				} else fragment.updateBackIcon()
			}
            3 -> {
				// The string fills the placeholder in the payload's target URL before the page
				// loads.
				val filledUrl = UrlUtil.fillPlaceholderMuat(fragment.payload.targetUrl, data as String)
				fragment.loadUrl(filledUrl)
			}
            else -> {
				val err = data as CommandError
				Timber.d("Aborting Web UI Launch: Authorization Failure: ${err.message}")
				WebFragment.failLoad(fragment)
			}
		}
	}
}
