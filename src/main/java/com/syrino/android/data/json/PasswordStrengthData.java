/*
 * Gson model of a password strength check result.
 */
package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.StringUtils;

public class PasswordStrengthData extends JsonData
{
    /**
     * The defaults for status and reject both read as refusal, so a response missing those keys is
     * treated as a rejected password.
     */
    @SerializedName("status")
    public String status = "invalid";

    @SerializedName("strength")
    public String strength = "";

    @SerializedName("background_color")
    public String backgroundColor = "";

    @SerializedName("text_color")
    public String textColor = "";

    @SerializedName("reject")
    public boolean reject = true;

    /**
     * Only the strength text decides emptiness.
     */
    @Override
    public boolean isEmpty()
    {
        return StringUtils.isEmpty(strength);
    }
}
