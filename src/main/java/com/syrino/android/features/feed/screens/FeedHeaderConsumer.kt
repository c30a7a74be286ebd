/*
 * Handles two header callbacks for a space feed fragment, chosen by kind: kind 0 tells the feed
 * its header changed when an avatar bar arrives, and every other kind refreshes the feed badge
 * only when the delivered Bundle carries the fragment's primary space id.
 */
package com.syrino.android.features.feed.screens

import android.os.Bundle
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.extensions.hasSpaceId
import com.syrino.android.ui.components.AvatarBarComponent
import java.io.Serializable

class FeedHeaderConsumer(val fragment: BaseSpaceFeedFragment, val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(value: Any?) {
        when (kind) {
            0 -> {
                (value as AvatarBarComponent).let {
                    fragment.feedComponent.notifyHeaderUpdated()
                }
            }
            else -> {
                (value as Bundle).let {
                    if (it.hasSpaceId(fragment.primarySpaceContext.id)) {
                        fragment.refreshFeedBadge(false)
                    }
                }
            }
        }
    }
}
