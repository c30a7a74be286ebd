/*
 * Gson wrapper for one suggested name.
 */
package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.StringUtils;

public class NameSuggestionData extends JsonData
{
    @SerializedName("name")
    public String name = "";

    /**
     * isBlank counts null, "" and whitespace-only names as empty.
     */
    @Override
    public boolean isEmpty()
    {
        return StringUtils.isBlank(name);
    }
}
