/*
 * Gson-mapped menu entry with an id and display text, counted empty when either is an empty
 * string.
 */
package com.syrino.android.data.json.webui

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import kotlin.jvm.JvmField

class JSMenuItemData : JsonData() {
    @SerializedName("id")
    @JvmField
    var id: String = ""

    @SerializedName("text")
    @JvmField
    var text: String = ""

    override fun isEmpty() = id.isEmpty() || text.isEmpty()
}
