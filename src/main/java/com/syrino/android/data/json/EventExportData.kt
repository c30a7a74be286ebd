/*
 * Holds the title, description and location for exporting an event; a blank title marks it empty
 * even if the other fields are set.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class EventExportData : JsonData() {
    @SerializedName("export_title")
    @JvmField
    var exportTitle = ""

    @SerializedName("export_description")
    @JvmField
    var exportDescription = ""

    @SerializedName("export_location")
    @JvmField
    var exportLocation = ""

    override fun isEmpty() = exportTitle.isBlank()
}
