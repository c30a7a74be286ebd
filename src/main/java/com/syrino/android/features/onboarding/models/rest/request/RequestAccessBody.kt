/*
 * Wraps the list of question answers that Gson sends as the request-access payload.
 */
package com.syrino.android.features.onboarding.models.rest.request

import com.google.gson.annotations.SerializedName

class RequestAccessBody {
    @SerializedName("profile_question_answers")
    var answers = mutableListOf<RequestAccessAnswerBody>()
}
