/*
 * Maps an upload record from the keys id, userId, status, fileName, createdAt and updatedAt, which
 * are camelCase, unlike the snake_case keys of the other payloads here.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

class KalturaUploadData : JsonData()
{
    @SerializedName("id")
    @JvmField
    var id: String = DEFAULT_STRING

    @SerializedName("userId")
    @JvmField
    var userId: String = DEFAULT_STRING

    @SerializedName("status")
    @JvmField
    var status: String = DEFAULT_STRING

    @SerializedName("fileName")
    @JvmField
    var fileName: String = DEFAULT_STRING

    @SerializedName("createdAt")
    @JvmField
    var createdAt: String = DEFAULT_STRING

    @SerializedName("updatedAt")
    @JvmField
    var updatedAt: String = DEFAULT_STRING

    override fun isEmpty() = DEFAULT_STRING.isBlank()
}
