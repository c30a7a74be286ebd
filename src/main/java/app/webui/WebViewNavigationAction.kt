/*
 * Runs one navigation step on the fragment's web view: kind 0 goes back, 1 forward, 2 hands the
 * current URL to UrlUtil, and any other value reloads.
 */
package app.webui

import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.models.utils.UrlUtil

class WebViewNavigationAction(val fragment: WebFragment, val kind: Int) : kotlin.jvm.functions.Function0<kotlin.Unit> {
	override fun invoke() {
		when(kind) {
			0 -> fragment.webView.goBack()
			1 -> fragment.webView.goForward()
			2 -> UrlUtil.handleUrl(fragment.webView.url)
			else -> fragment.webView.reload()
		}
	}
}
