/*
 * Gson model of the neighboring posts around the current one.
 */
package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

public class MorePostsData extends JsonData
{
    @SerializedName("previous_post")
    public PostData previous = new PostData();

    @SerializedName("next_post")
    public PostData next = new PostData();

    /**
     * Returns true only when neither neighbor was sent; a single neighbor makes it non-empty.
     */
    @Override
    public boolean isEmpty()
    {
        return previous.isEmpty() && next.isEmpty();
    }
}
