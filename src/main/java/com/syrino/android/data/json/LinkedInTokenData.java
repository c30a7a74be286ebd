/*
 * Gson model of a LinkedIn access token response.
 */
package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

public class LinkedInTokenData extends JsonData
{
    /**
     * The JSON key "access_token" fills token; expiresIn holds 0 when absent.
     */
    @SerializedName("access_token")
    public String token = "";

    @SerializedName("expires_in")
    public long expiresIn;

    @Override
    public boolean isEmpty()
    {
        return token.isEmpty();
    }
}
