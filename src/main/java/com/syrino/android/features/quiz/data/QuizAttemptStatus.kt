/*
 * Maps each JSON status string to a constant. With Gson, a status string that matches no constant
 * leaves the field null.
 */
package com.syrino.android.features.quiz.data

import com.google.gson.annotations.SerializedName

enum class QuizAttemptStatus
{
    @SerializedName("ongoing")
    ONGOING,

    @SerializedName("failed")
    FAILED,

    @SerializedName("passed")
    PASSED,

    @SerializedName("completed")
    COMPLETED,

    @SerializedName("force_canceled")
    FORCE_CANCELED
}
