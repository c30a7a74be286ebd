/*
 * Gson model of a required or optional question, with text and context.
 */
package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.StringUtils;

@Deprecated
public class QuestionData extends JsonData
{
    @SerializedName("id")
    public int id;

    @SerializedName("is_required")
    public boolean isRequired;

    @SerializedName("context")
    public String context = "";

    @SerializedName("text")
    public String text = "";

    /**
     * Copies every field. The strings are immutable, so sharing them keeps the copy independent.
     */
    public QuestionData copy()
    {
        QuestionData copy = new QuestionData();
        copy.id = id;
        copy.isRequired = isRequired;
        copy.context = context;
        copy.text = text;

        return copy;
    }

    /**
     * isBlank counts null, "" and whitespace-only text as empty; the id defaults to 0, not -1.
     */
    @Override
    public boolean isEmpty()
    {
        return StringUtils.isBlank(text);
    }
}
