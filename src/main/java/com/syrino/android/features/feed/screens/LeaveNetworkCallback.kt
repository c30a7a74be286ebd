/*
 * Serializable consumer bound to a `PinnedFeedFragment`, where `type` picks the action and the
 * accepted value is ignored.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.features.webui.WebUrls

import java.io.Serializable
import java.net.URISyntaxException

class LeaveNetworkCallback(
    val fragment: PinnedFeedFragment,
    val type: Int,
): MNConsumer<Any?>, Serializable {

    @Throws(URISyntaxException::class)
    override fun acceptThrows(it: Any?) {
        // Type 0 scrolls the feed to the top. Any other type opens the space's pinned-type
        // settings page in the web UI under the group-management title; building that URL may
        // throw `URISyntaxException`.
        when(type){
            0 -> fragment.feedComponent.scrollToTop()
            else -> { WebUiNavigator.inSpace(fragment.space).custom(fragment.space.groupManagementTitle, WebUrls.pinnedTypeSettings(fragment.space, fragment.pinType)).show() }
        }
    }

}
