/*
 * Holds the streaming URL and MIME type of a video. It counts as empty only when the URL is empty,
 * whatever the MIME type holds.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

class RestrictedAccessVideoData : JsonData()
{
    @SerializedName("streaming_url")        @JvmField var streamingUrl: String = ""
    @SerializedName("streaming_mime_type")  @JvmField var streamingMimeType: String = ""

    override fun isEmpty() = streamingUrl.isEmpty()
}
