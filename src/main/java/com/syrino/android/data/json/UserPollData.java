/*
 * Model of a member's answer to a poll, keyed by post.
 */
package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

public class UserPollData extends JsonData
{
    @SerializedName("id")
    public long id = -1;

    @SerializedName("post_id")
    public long postId;

    @SerializedName("choice_id")
    public String choiceId = "";

    @SerializedName("value")
    public Integer value = 0;

    /**
     * Copies the answer's id, so an empty answer with id -1 yields an empty poll entry.
     */
    public static UserPollData fromAnswerData(long postId, AnswerData answerData)
    {
        var result = new UserPollData();
        result.id = answerData.id;
        result.postId = postId;
        result.choiceId = answerData.choice.id;
        result.value = answerData.choice.value;
        return result;
    }

    @Override
    public boolean isEmpty()
    {
        return this.id < 0;
    }
}
