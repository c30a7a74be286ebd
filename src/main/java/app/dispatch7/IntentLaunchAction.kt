/*
 * Wraps an Intent and a kind as a no-argument function: kind 0 starts the Intent as an activity,
 * and any other kind runs deep-link handling on it. That path marks the launch state ready, then
 * handles a link extra if one exists, otherwise the data URI. The URI goes to DeepLinkManager
 * directly, to LaunchManager's fetch, or into a deferred pending Intent. Links that are consumed
 * or deferred are stripped from this Intent, which is changed in place.
 */
package app.dispatch7

import android.content.Intent
import app.session.flow.IntentExtrasFunction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.LaunchManager
import com.syrino.android.extensions.IntentUtil
import com.syrino.android.extensions.isNotNull
import com.syrino.android.models.utils.UrlUtil
import timber.log.Timber

class IntentLaunchAction(val kind: Int, val intent: Intent) : () -> Unit {
    override fun invoke(): Unit {
        when (kind) {
        0 -> {
            AppUtil.startActivity(intent)
        }
        else -> {
            run {
                Timber.d("Intent was not a Branch IO Link. Trying to handle Intent as regular Deep Link (Second).")
                LaunchManager.setState(LaunchManager.State.READY)
                // A link extra takes priority: while it is present the data URI is never examined,
                // even when the extra goes unhandled.
                if (intent.hasExtra("link")) {
                    Timber.d("Attempting to handle Deep Link from Notification.")
                    val link = intent.getStringExtra("link")
                    val handled = DeepLinkManager.handleLink(link)
                    if (handled) {
                        // Only a handled link is removed; an unhandled one stays on the Intent.
                        intent.removeExtra("link")
                    }
                } else {
                    if ((intent.data).isNotNull) {
                        Timber.d("Attempting to handle Deep Link from Intent.")
                        // Links carrying this query parameter are only logged and stay on the
                        // Intent untouched.
                        if (UrlUtil.hasUrlQuery(intent.data?.toString(), "link_click_id", true)) {
                            Timber.d("Link contains a Branch IO Click ID. Not Handling as Intent Link.")
                        } else if (UrlUtil.isNetworkDomainLink(intent.data!!.toString())) {
                            Timber.d("Link has network domain and requires service call to process.")
                            // When deferring, the link moves onto a fresh pending Intent holding
                            // just the data URI and, if present, the source marker; the original
                            // Intent then loses both.
                            if (LaunchManager.shouldDefer()) {
                                Timber.d("Deferring intent handling.")
                                // Keep a copy of the link to handle once launching is done
                                LaunchManager.pendingIntent = Intent().apply {
                                    data = intent.data
                                    if (IntentUtil.isFromMNSource(intent)) {
                                        IntentUtil.addMNSourceExtra(this)
                                    }
                                }
                                intent.data = null
                                IntentUtil.removeMNSourceExtra(intent)
                            } else {
                                // Without deferral the whole Intent goes to fetchDeepLink,
                                // together with an IntentExtrasFunction of kind 3 built on the
                                // same Intent.
                                LaunchManager.fetchDeepLink(intent, IntentExtrasFunction(3, intent))
                            }
                        } else {
                            // A link counts as external only when it did not come from the in-app
                            // source.
                            val handled = DeepLinkManager.handleLink(intent.data!!.toString(), isSourceExternal = !IntentUtil.isFromMNSource(intent))
                            if (handled) {
                                intent.data = null
                                IntentUtil.removeMNSourceExtra(intent)
                            }
                        }
                    } else {
                        Timber.d("Nothing to handle in intent.")
                    }
                }
            }
        }
        }
    }
}
