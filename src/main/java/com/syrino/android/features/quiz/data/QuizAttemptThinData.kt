/*
 * Holds one quiz attempt as Gson reads it from JSON. Any key missing from the JSON keeps its
 * default of -1, an empty value or null. Pass, completion and forced cancellation are all worked
 * out from the single status field.
 */
package com.syrino.android.features.quiz.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.UserPollData

open class QuizAttemptThinData : JsonData()
{
    /**
     * The setter is private, so outside code cannot change the status; only Gson's reflection
     * fills it.
     */
    @SerializedName("status")
    var status: QuizAttemptStatus? = null
        private set

    @SerializedName("id")
    val id: Long = -1L

    @SerializedName("correct_percentage")
    val correctPercentage: Float = -1f

    @SerializedName("minimum_correct_percentage")
    val minimumCorrectPercentage: Float = -1f

    @SerializedName("created_at")
    val createdAt: String = ""

    @SerializedName("completed_at")
    val completedAt: String = ""

    @SerializedName("answers")
    val answers: List<UserPollData> = emptyList()

    fun isPassed(): Boolean
    {
        return status == QuizAttemptStatus.PASSED
    }

    override fun isEmpty(): Boolean
    {
        // An id still at its -1 default means the JSON carried no id.
        return id == -1L
    }

    val isCompleted: Boolean
        get()
        {
            return when (status)
            {
                // These three outcomes count as finished. ONGOING, FORCE_CANCELED and a null
                // status all give false.
                QuizAttemptStatus.COMPLETED, QuizAttemptStatus.PASSED, QuizAttemptStatus.FAILED -> true
                else ->
                {
                    false
                }
            }
        }

    fun isForceCanceled(): Boolean
    {
        return status == QuizAttemptStatus.FORCE_CANCELED
    }
}
