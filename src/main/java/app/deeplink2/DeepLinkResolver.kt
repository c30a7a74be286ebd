/*
 * Turns the outcome of a deep link lookup into a DeepLinkResult delivered to callback. A resolver
 * built with the callback first handles the returned LinkData, and one built with the flag first
 * handles the CommandError; acceptThrows casts without checking, so each instance must be fed the
 * matching result type. Both paths set LaunchManager to READY first, then continue through
 * DeepLinkManager, open fallbackUrl in the browser, or report failure.
 */
package app.deeplink2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.navigation.deeplink.LaunchManager
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.LinkData
import com.syrino.android.models.utils.UrlUtil
import app.actions2.DeepLinkResultConsumer
import java.io.Serializable
import timber.log.Timber

/**
 * Mode 0 handles the fetched link data, mode 1 handles the request error.
 */
class DeepLinkResolver<T : Any> private constructor(
    val mode: Int,
    val callback: (DeepLinkResult) -> Unit,
    val openBrowserFallback: Boolean,
    val fallbackUrl: String,
) : MNConsumer<T>, Serializable {

    /**
     * Putting the callback first selects mode 0, so every result passed in must be LinkData.
     */
    constructor(
        callback: (DeepLinkResult) -> Unit,
        openBrowserFallback: Boolean,
        fallbackUrl: String,
    ) : this(0, callback, openBrowserFallback, fallbackUrl)

    /**
     * Same parameter types in a different order; putting the flag first selects mode 1, so results
     * must be CommandError.
     */
    constructor(
        openBrowserFallback: Boolean,
        callback: (DeepLinkResult) -> Unit,
        fallbackUrl: String,
    ) : this(1, callback, openBrowserFallback, fallbackUrl)

    override fun acceptThrows(result: T) {
        when (mode) {
            0 -> {
                val linkData = result as LinkData
                LaunchManager.setState(LaunchManager.State.READY)
                val link = UrlUtil.applyScheme(linkData.link)
                if (UrlUtil.isDeepLink(link)) {
                    Timber.d("Get deep link success, continuing deep link handling with $link")
                    // Passes the same fallback flag on and wraps callback, so the outcome of the
                    // continued handling still reaches the caller.
                    DeepLinkManager.handleLink(link, false, DeepLinkResultConsumer(callback), openBrowserFallback)
                } else if (openBrowserFallback) {
                    Timber.d("Get deep link success but returned value is not expected, launching browser")
                    // The callback hears success before the browser opens, so the fallback counts
                    // as a handled link.
                    callback(DeepLinkResult.success())
                    AppUtil.launchBrowserExclusive(fallbackUrl)
                } else {
                    Timber.d("Get deep link success but returned value is not expected, handling failed")
                    callback(DeepLinkResult.unresolved())
                }
            }

            else -> {
                val error = result as CommandError
                LaunchManager.setState(LaunchManager.State.READY)
                if (openBrowserFallback) {
                    Timber.d("Get deep link error, launching browser")
                    callback(DeepLinkResult.success())
                    AppUtil.launchBrowserExclusive(fallbackUrl)
                } else {
                    Timber.d("Get deep link error, handling failed")
                    // Without the fallback, the CommandError itself is handed back inside the
                    // result.
                    callback(DeepLinkResult.endpointError(error))
                }
            }
        }
    }
}
