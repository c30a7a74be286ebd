/*
 * Extends AssetData with caption, thumbnail and completion-time fields read by Gson. It treats
 * negative ids as empty, copies field by field into a new instance, and offers a factory that
 * fills an instance from Kaltura upload data.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

class VideoAssetData : AssetData() {
    @SerializedName("captions_enabled")
    @JvmField
    var isCaptionsEnabled = false

    @SerializedName("thumbnail_id")
    @JvmField
    var thumbnailId: Long = -1

    @SerializedName("thumbnail_url")
    @JvmField
    var thumbnailUrl: String = ""

    @SerializedName("predicted_completion_time")
    @JvmField
    var predictedCompletionTime: String = ""

    /**
     * An id of zero or above counts as present.
     */
    override fun isEmpty(): Boolean {
        return id < 0
    }

    /**
     * Assigns the listed base and video fields onto a new VideoAssetData; any field not assigned
     * here keeps the new instance's initial value.
     */
    public override fun copy(): VideoAssetData {
        val destination = VideoAssetData()

        destination.id = id
        destination.name = name
        destination.assetUrl = assetUrl
        destination.mimeType = mimeType
        destination.isImage = isImage

        destination.isCaptionsEnabled = isCaptionsEnabled
        destination.thumbnailId = thumbnailId
        destination.thumbnailUrl = thumbnailUrl

        return destination
    }

    companion object {
        /**
         * When the upload data reports empty, this returns an untouched default instance.
         * Otherwise it sets the id, URL and status and turns captions on.
         */
        fun createVideoAssetFromKalturaStore(kalturaStoreUploadData: KalturaStoreUploadData): VideoAssetData {
            val assetData = VideoAssetData()
            if (kalturaStoreUploadData.isNotEmpty()) {
                assetData.id = kalturaStoreUploadData.assetId
                assetData.assetUrl = kalturaStoreUploadData.videoUrl
                assetData.status = kalturaStoreUploadData.status
                assetData.isCaptionsEnabled = true
            }
            return assetData
        }
    }
}
