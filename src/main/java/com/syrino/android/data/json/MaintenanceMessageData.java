/*
 * Gson wrapper for a maintenance message; empty when the message is "".
 */
package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

public class MaintenanceMessageData extends JsonData
{
    @SerializedName("message")
    public String message = "";

    @Override
    public boolean isEmpty()
    {
        return message.isEmpty();
    }
}
