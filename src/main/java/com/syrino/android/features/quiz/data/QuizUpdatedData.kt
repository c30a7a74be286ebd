/*
 * Carries the quiz id of an update payload. Any id at or below -1 counts as empty.
 */
package com.syrino.android.features.quiz.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class QuizUpdatedData : JsonData()
{
    @SerializedName("quiz_id")
    var quizId: Long = -1L

    override fun isEmpty(): Boolean
    {
        return quizId <= -1L
    }
}
