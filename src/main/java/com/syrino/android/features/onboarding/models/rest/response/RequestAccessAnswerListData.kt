/*
 * Receives a list of question answers from the JSON items array and counts as empty exactly when
 * that list has no entries.
 */
package com.syrino.android.features.onboarding.models.rest.response

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.finance.RequestAccessAnswerData

class RequestAccessAnswerListData : JsonData() {
    @SerializedName("items")
    var answers: List<RequestAccessAnswerData> = emptyList()

    override fun isEmpty(): Boolean {
        return answers.isEmpty()
    }
}
