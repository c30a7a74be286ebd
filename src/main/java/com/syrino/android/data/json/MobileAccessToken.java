/*
 * Gson wrapper for a mobile access token; empty when the token string is "".
 */
package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

public class MobileAccessToken extends JsonData
{
    @SerializedName("token")
    public String tokenString = "";

    @Override
    public boolean isEmpty()
    {
        return tokenString.isEmpty();
    }
}
