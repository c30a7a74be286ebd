package com.syrino.android.features.live.logging.body

import com.google.gson.annotations.SerializedName

/**
 * Base of every livestream client log: each log names itself, and the timestamp is set when the
 * log is sent.
 */
abstract class BaseLivestreamLogBody {
    /**
     * The name of the log, one of the [com.syrino.android.features.live.logging.LivestreamLogName] values
     */
    abstract val name: String

    /**
     * When the event occurred, in ISO 8601 server time
     */
    @SerializedName("event_at")
    var eventAt: String? = null
}
