/*
 * Gson-mapped payload carrying an optional link string and an optional arbitrary JSON element; it
 * is empty only when both are null.
 */
package com.syrino.android.data.json.webui

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads

class JSReturnToAppData : JsonData() {
    @SerializedName("link")
    @JvmField
    var link: String? = null

    @SerializedName("data")
    @JvmField
    var data: JsonElement? = null

    fun isData() = data != null
    fun isLink() = link != null

    fun asDataJson(): String {
        // A missing field and an explicit JSON null both give the string {}; any other element,
        // including an array or a primitive, is returned through its own toString.
        return if (data == null || data!!.isJsonNull) {
            JsonObject().toString()
        } else {
            data.toString()
        }
    }

    @JvmOverloads
    fun asLink(fallback: String = ""): String {
        return link ?: fallback
    }

    override fun isEmpty(): Boolean = link == null && data == null
}
