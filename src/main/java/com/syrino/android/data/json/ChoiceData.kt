/*
 * Holds a Gson-mapped answer choice with its correctness flag, tally, value and answerers. Its id
 * is a string, and a blank id marks the choice empty.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

class ChoiceData : JsonData() {
    @SerializedName("is_correct") var isCorrect: Boolean = false
    @SerializedName("tally") var tally: Int = 0
    @SerializedName("value") @JvmField var value = 0
    @SerializedName("id") @JvmField var id = ""
    @SerializedName("text") var text = ""
    @SerializedName("answerers") var answerers = listOf<PersonThinData>()

    override fun isEmpty(): Boolean = id.isBlank()
}
