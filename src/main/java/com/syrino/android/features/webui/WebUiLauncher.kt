/*
 * Turns a WebUiNavigator's settings into a WebPayload, wraps it in a WebFragment and hands it to
 * FragmentNavigator, either plainly or for a result. Callers use create, optionally
 * withQueryParameters, and then show. Query parameters must be set before show, since show reads
 * them once. A blank navigator URI stops the launch, runs onFailure and yields an empty string.
 */
package com.syrino.android.features.webui

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.extensions.addQueryParameters
import com.syrino.android.features.webui.screens.WebFragment
import org.apache.commons.lang3.StringUtils

@StabilityInferred(parameters = 0)
class WebUiLauncher private constructor(private val navigator: WebUiNavigator)
{
    /**
     * Starts empty, so show uses the navigator URI unchanged unless withQueryParameters was
     * called.
     */
    private var queryParameters: Map<String, List<String>> = HashMap()

    fun withQueryParameters(queryParameters: Map<String, List<String>>): WebUiLauncher
    {
        // Replaces any earlier map rather than merging with it; returning this allows chaining
        // into show.
        this.queryParameters = queryParameters
        return this
    }

    @JvmOverloads
    fun show(onSuccess: MNAction? = null, onFailure: MNAction? = null): String
    {
        // Blank includes whitespace-only URIs; in that case no fragment is built and onSuccess is
        // never called.
        return if (StringUtils.isBlank(navigator.uri)) {
            onFailure?.run()
            ""
        } else {
            val uri = if (queryParameters.isNotEmpty()) navigator.uri.addQueryParameters(queryParameters) else navigator.uri
            val payload = WebPayload.create(uri, navigator.external)

            // Null space or post keeps the payload's defaults, the current Network and an empty
            // PostCard.
            navigator.space?.let { payload.spaceContext = it }
            navigator.postCard?.let { payload.contentContext = it }
            payload.titleText = navigator.title
            payload.refreshDataOnExit = navigator.refreshDataOnExit

            val fragment = WebFragment.create(payload)

            // Runs after the fragment is built but before it is shown.
            onSuccess?.run()

            // Only ever sets the flag, never clears it.
            if (navigator.skipBack) fragment.isSkipOnBack = true

            // Only a for-result launch yields a non-empty value
            if (navigator.forResult) {
                FragmentNavigator.showFragmentForResult(fragment)
            } else {
                FragmentNavigator.showFragment(fragment)
                ""
            }
        }
    }

    companion object
    {
        fun create(navigator: WebUiNavigator): WebUiLauncher
        {
            return WebUiLauncher(navigator)
        }
    }
}
