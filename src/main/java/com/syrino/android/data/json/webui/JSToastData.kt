/*
 * Gson-mapped toast request whose type defaults to success when omitted; it is empty if either
 * type or message is an empty string.
 */
package com.syrino.android.data.json.webui

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import kotlin.jvm.JvmField

class JSToastData : JsonData() {
    @SerializedName("type")
    @JvmField
    var type: String = "success"

    @SerializedName("message")
    @JvmField
    var message: String = ""

    override fun isEmpty() = type.isEmpty() || message.isEmpty()
}
