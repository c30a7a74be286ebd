/*
 * Gson model of an app token response with its lifetime.
 */
package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

public class AppTokenData extends JsonData
{
    @SerializedName("token")
    public String tokenString = "";

    /**
     * Holds 0 when the key is absent.
     */
    @SerializedName("expires_in")
    public long expiresIn;

    @Override
    public boolean isEmpty()
    {
        return tokenString.isEmpty();
    }
}
