/*
 * Gson model of a header video, holding its type and its URL.
 */
package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

public class HeaderVideoData extends JsonData
{
    /**
     * The default is not blank, so when "type" is missing only the URL decides emptiness. For
     * example, {"url":"u"} gives a non-empty object.
     */
    @SerializedName("type")
    public String type = "unsupported";

    @SerializedName("url")
    public String url = "";

    @Override
    public boolean isEmpty()
    {
        return type.isEmpty() || url.isEmpty();
    }
}
