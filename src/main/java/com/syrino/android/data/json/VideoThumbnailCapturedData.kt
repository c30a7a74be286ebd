/*
 * Gson-mapped result of a captured video thumbnail, which counts as empty until a thumbnail asset
 * id above -1 is read.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

class VideoThumbnailCapturedData : JsonData()
{
    @SerializedName("thumbnail_url")
    var thumbnailUrl: String = ""

    @SerializedName("thumbnail_asset_id")
    var thumbnailAssetId: Long = -1L

    @SerializedName("external_asset_id")
    var externalAssetId: Long = -1L

    override fun isEmpty(): Boolean = thumbnailAssetId <= -1L
}
