package com.syrino.android.features.live.logging.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.live.logging.LivestreamLogName

/**
 * Sent when the preview player gives up after its retries. The player context is an empty string
 * until a caller sets it.
 */
class PreviewVideoFailedRetriesExceededBody : BaseLivestreamLogBody() {
    @SerializedName("name")
    override val name: String = LivestreamLogName.PREVIEW_VIDEO_FAILED_RETRIES_EXCEEDED.value

    /**
     * The player context in which the failure happened, see [PlayerContext]
     */
    @SerializedName("player_context")
    var playerContext = ""

    /**
     * The server receives the value string of one of these, and the caller must copy it into
     * playerContext.
     */
    enum class PlayerContext(val value: String) {
        /**
         * Represents the log that the failure happened in a non-active/upcoming player (previews)
         */
        SPACE_PREVIEW("space_preview"),

        /**
         * Represents the log that the failure happened to the globally cached preview video instance
         */
        GLOBAL_PREVIEW("global_preview"),
    }
}
