/*
 * Holds one question answer, keyed by question id, that Gson serializes into the request-access
 * body.
 */
package com.syrino.android.features.onboarding.models.rest.request

import com.google.gson.annotations.SerializedName

/** For [RequestAccessBody] */
class RequestAccessAnswerBody {
    @SerializedName("profile_question_id")
    var id: Long = -1L

    @SerializedName("text")
    var text: String = ""
}
