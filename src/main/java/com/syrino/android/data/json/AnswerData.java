/*
 * Gson model of one answer, linking a chosen option to a quiz attempt.
 */
package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.features.quiz.data.QuizAttemptThinData;

public class AnswerData extends JsonData
{
    @SerializedName("id")
    public long id = -1;

    @SerializedName("choice")
    public ChoiceData choice = new ChoiceData();

    @SerializedName("quiz_attempt")
    public QuizAttemptThinData quizAttempt = new QuizAttemptThinData();

    /**
     * Returns true while the id keeps its -1 default; UserPollData copies this id, so the empty
     * state carries over.
     */
    @Override
    public boolean isEmpty()
    {
        return id < 0;
    }
}
