/*
 * Gson-mapped video source whose toString lists every field, including externalAssetId, which
 * plays no part in the emptiness check.
 */
package com.syrino.android.data.json.webui

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import kotlin.jvm.JvmField
import org.apache.commons.lang3.StringUtils

class JSVideoSourceData : JsonData() {
    @SerializedName("video_id")
    @JvmField
    var videoTrackingId = -1

    @SerializedName("external_asset_id")
    @JvmField
    var externalAssetId: Long = -1

    @SerializedName("url")
    @JvmField
    var url = ""

    @SerializedName("type")
    @JvmField
    var type: String = "unsupported"

    /**
     * Blank covers whitespace-only text too; for example videoTrackingId 0 with url and type set
     * is non-empty, while the default -1 is empty.
     */
    override fun isEmpty() = videoTrackingId < 0 || StringUtils.isBlank(url) || StringUtils.isBlank(type)

    override fun toString(): String {
        return "JSVideoSourceData" +
                "{videoTrackingId=$videoTrackingId" +
                ",url='$url" +
                "',type='$type" +
                "',externalAssetId=$externalAssetId" +
                "}"
    }
}
