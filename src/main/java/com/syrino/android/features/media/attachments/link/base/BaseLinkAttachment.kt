/*
 * Holds the fields shared by link attachments and sends an analytics read event for the embedded
 * link, keyed by its id.
 */
package com.syrino.android.features.media.attachments.link.base

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.extensions.empty
import com.syrino.android.features.media.attachments.BaseAttachment

abstract class BaseLinkAttachment() : BaseAttachment() {
    var url: String = String.empty()
    var title: String = String.empty()
    /**
     * Stays -1 until set, and the event then reports "-1".
     */
    var linkId: Long = -1L

    fun sendReadEventForEmbeddedLink() {
        LegacyAnalytics.sendEvent("interact embedded link",
            "read",
            "EmbeddedLink",
            linkId.toString())
    }
}
