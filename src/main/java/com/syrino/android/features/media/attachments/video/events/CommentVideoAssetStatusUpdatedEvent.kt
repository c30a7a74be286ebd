/*
 * Event reporting a video asset's new status string; commentId is -1 unless a comment is given.
 */
package com.syrino.android.features.media.attachments.video.events

import com.syrino.android.app.events.Event

data class CommentVideoAssetStatusUpdatedEvent(
    val assetId: Long,
    val status: String,
    val commentId: Long = -1L
) : Event
