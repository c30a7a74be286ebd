/*
 * Gson-mapped header attribution fields, each nullable and left null when the JSON omits it.
 */
package com.syrino.android.data.json.webui

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import kotlin.jvm.JvmField

class JSHeaderAttributionData : JsonData() {

    @SerializedName("title")
    @JvmField
    var title: String? = null

    @SerializedName("super_title")
    @JvmField
    var superTitle: String? = null

    @SerializedName("avatar_url")
    @JvmField
    var avatarUrl: String? = null

    @SerializedName("avatar_dark_mode_url")
    @JvmField
    var avatarDarkModeUrl: String? = null

    @SerializedName("line_color")
    @JvmField
    var lineColor: String? = null

    /**
     * Always reports content, so an object with every field null is still treated as non-empty.
     */
    override fun isEmpty(): Boolean = false
}
