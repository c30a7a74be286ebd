/*
 * Request body for uploading an image asset, serialized by Gson with content_kind fixed to
 * image_file.
 */
package com.syrino.android.data.json.body

import android.graphics.Bitmap
import com.google.gson.annotations.SerializedName

class AssetUploadBody(assetStyle: String, bitmap: Bitmap?, sourceUrl: String?, inputType: String?, isMainImage: Boolean)
{
    @SerializedName("asset_style")
    var assetStyle: String = assetStyle

    @SerializedName("asset")
    var assetBody: AssetBody? = null

    @SerializedName("source_url")
    var sourceUrl: String? = sourceUrl

    @SerializedName("input_type")
    var inputType: String? = inputType

    @SerializedName("is_main_image")
    var isMainImage: Boolean = isMainImage

    @SerializedName("content_kind")
    var contentKind: String = "image_file"

    init
    {
        // With no bitmap, assetBody stays null and Gson's default null handling leaves the asset
        // key out; otherwise the bitmap is wrapped under the name asset.jpg.
        if (bitmap != null)
            assetBody = AssetBody("asset.jpg", bitmap)
    }

}
