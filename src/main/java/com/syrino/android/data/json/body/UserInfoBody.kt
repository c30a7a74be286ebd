package com.syrino.android.data.json.body

import android.os.Build
import com.google.gson.annotations.SerializedName
import com.syrino.android.app.managers.AppUtil

/**
 * Gson body describing this app and device, sent when the application token is created.
 */
class UserInfoBody
{
    // This value is fixed. The other fields are read from the build and device when the body is
    // constructed.
    @SerializedName("platform")
    var platform: String = "android"

    @SerializedName("app_version")
    var appVersion: String = AppUtil.version

    @SerializedName("os_version")
    var osVersion: String = Build.VERSION.RELEASE

    @SerializedName("device_model")
    var deviceModel: String = Build.MODEL
}
