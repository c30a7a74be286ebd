/*
 * Models the server's record of an access request: its status, a rejection category and reason
 * when rejected, timestamps, and the submitted answers, all mapped by Gson from snake_case keys.
 */
package com.syrino.android.features.onboarding.models.rest.response

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.finance.RequestAccessAnswerData
import com.syrino.android.features.onboarding.models.constants.RequestAccessStatus
import com.syrino.android.features.onboarding.models.constants.RequestRejectionType

class RequestAccessStatusData : JsonData() {
    @SerializedName("id")
    var id: Long = -1L

    @SerializedName("created_at")
    var createdAt: String = ""

    @SerializedName("updated_at")
    var updatedAt: String = ""

    @RequestAccessStatus
    @SerializedName("status")
    var status: String = ""

    @RequestRejectionType
    @SerializedName("rejection_type")
    var rejectionType: String = ""

    @SerializedName("rejection_reason")
    var rejectionReason: String = ""

    @SerializedName("profile_question_answers")
    var questionsAndAnswers = mutableListOf<RequestAccessAnswerData>()

    /**
     * Emptiness rests only on id: a response without an id keeps the -1 default, so isEmpty is
     * true even if other fields were filled.
     */
    override fun isEmpty(): Boolean {
        return id <= -1L
    }
}
