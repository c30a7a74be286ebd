/*
 * Gson model of a device installation record, with its push channel and device token.
 */
package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

public class InstallationData extends JsonData
{
    @SerializedName("id")
    public int id = -1;

    /**
     * The JSON key "idfv" fills the field uuid.
     */
    @SerializedName("idfv")
    public String uuid = "";

    @SerializedName("channel_name")
    public String channelName = "";

    @SerializedName("device_token")
    public String deviceToken = "";

    /**
     * A negative id, including the -1 default, counts as empty.
     */
    @Override
    public boolean isEmpty()
    {
        return id < 0;
    }
}
