/*
 * Sends a SolmeBexCommentedPageVisibilityChangedEvent carrying true on the fragment's eventBus,
 * the counterpart of the hide sender's false.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.extensions.eventBus
import com.syrino.android.features.midetec.api.SolmeBexCommentedPageVisibilityChangedEvent

internal suspend fun PostDetailFragment.sendShowCommentedPageEvent() {
    eventBus.send(
        SolmeBexCommentedPageVisibilityChangedEvent(
            true
        )
    )
}
