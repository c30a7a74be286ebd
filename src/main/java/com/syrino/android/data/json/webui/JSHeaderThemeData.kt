/*
 * Gson-mapped header theme keeping the raw color string, which is parsed into an MNColor on each
 * read of color and again by isEmpty.
 */
package com.syrino.android.data.json.webui

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.JsonData

class JSHeaderThemeData : JsonData() {

    @SerializedName("color")
    private var _color: String = ""

    val color: MNColor
        get() = MNColor.fromString(_color)

    @SerializedName("is_light")
    var isLight: Boolean = false

    override fun isEmpty(): Boolean = color.isEmpty()
}
