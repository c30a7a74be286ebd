/*
 * Gson model of a single sign-on provider, with its auth and register links and profile lock
 * flags.
 */
package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.StringUtils;

public class SSOData extends JsonData
{
    @SerializedName("name")
    public String name = "";

    @SerializedName("auth_link")
    public String authLink = "";

    @SerializedName("register_link")
    public String registerLink = "";

    @SerializedName("lock_avatar")
    public boolean lockAvatar;

    /**
     * The JSON key is "locked_short_bio", while the field is named lockShortBio.
     */
    @SerializedName("locked_short_bio")
    public boolean lockShortBio;

    /**
     * Defaults to true, so links open in the in-app browser unless the server sends false.
     */
    @SerializedName("use_in_app_browser")
    public boolean useInAppBrowser = true;

    /**
     * Only the auth link decides emptiness, through isBlank.
     */
    @Override
    public boolean isEmpty()
    {
        return StringUtils.isBlank(authLink);
    }
}
