/*
 * Gson model of a category choice, with an id and display text.
 */
package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.StringUtils;

public class SelectableCategoryData extends JsonData
{
    /**
     * With no no-arg constructor, Gson creates instances without running a constructor, so these
     * fields may stay null.
     */
    @SerializedName("id")
    public String id;

    @SerializedName("text")
    public String text;

    public SelectableCategoryData(String id, String text)
    {
        this.id = id;
        this.text = text;
    }

    /**
     * isBlank also returns true for a null id.
     */
    @Override
    public boolean isEmpty()
    {
        return StringUtils.isBlank(id);
    }
}
