/*
 * Gson-mapped header button state whose icon and text are nullable, so callers can tell an omitted
 * field from a sent one.
 */
package com.syrino.android.data.json.webui

import androidx.annotation.DrawableRes
import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import kotlin.jvm.JvmField

class JSHeaderButtonData : JsonData() {

    @SerializedName("icon")
    @JvmField
    var icon: String? = null

    @SerializedName("text")
    @JvmField
    var text: String? = null

    @SerializedName("enabled")
    @JvmField
    var enabled: Boolean = false

    fun hasIconUpdate() = icon != null

    fun hasTextUpdate() = text != null

    fun isEnabled() = enabled

    /**
     * A missing icon resolves through NONE, which reaches the else branch of getResourceId and
     * yields ic_icon_more.
     */
    @get:DrawableRes
    val iconResource get() = JSIcon.getResourceId(icon ?: JSIcon.NONE)

    override fun isEmpty(): Boolean = false
}
