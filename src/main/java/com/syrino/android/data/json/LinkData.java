/*
 * Gson wrapper around a single link string.
 */
package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.StringUtils;

public class LinkData extends JsonData
{
    @SerializedName("link")
    public String link = "";

    /**
     * StringUtils.isEmpty treats both null and "" as empty, so an explicit JSON null is handled
     * too.
     */
    @Override
    public boolean isEmpty()
    {
        return StringUtils.isEmpty(link);
    }
}
