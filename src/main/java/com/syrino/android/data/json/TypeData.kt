/*
 * Gson-bound holder of a type name that counts as empty only when the name is exactly "".
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

class TypeData: JsonData() {
    @SerializedName("name")
    @JvmField
    var name: String = ""

    override fun isEmpty(): Boolean {
        return name.isEmpty()
    }
}
