/*
 * Wraps a single log body so it is serialized under an event key.
 */
package com.syrino.android.features.live.logging.body

import com.google.gson.annotations.SerializedName

data class LivestreamLogBody (
    @SerializedName("event")
    val event: BaseLivestreamLogBody
)
