/*
 * A Gson response holding the address a validation email was sent to, treated as empty when that
 * address is blank.
 */
package com.syrino.android.features.migration.json.response

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class EmailValidationData : JsonData() {

    @SerializedName("sent_to")
    var sentTo: String = ""

    override fun isEmpty(): Boolean {
        return sentTo.isBlank()
    }
}
