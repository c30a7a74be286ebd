/*
 * Gson model of one announcement, with its creator and an attached post nested as objects.
 */
package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

public class AnnouncementData extends JsonData
{
    @SerializedName("id")
    public int id = -1;

    @SerializedName("title")
    public String title = "";

    @SerializedName("text")
    public String text = "";

    /**
     * Nested objects start out constructed, so an absent key leaves an empty object instead of
     * null.
     */
    @SerializedName("creator")
    public MemberData creator = new MemberData();

    @SerializedName("created_at")
    public String createdAt = "";

    @SerializedName("post")
    public PostData postData = new PostData();

    /**
     * An id of -1 means no id was received; any negative id counts as empty.
     */
    @Override
    public boolean isEmpty()
    {
        return id < 0;
    }
}
