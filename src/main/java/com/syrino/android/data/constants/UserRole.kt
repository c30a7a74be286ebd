/*
 * Three user roles, each with a string value and a matching Gson @SerializedName, kept equal so
 * value and JSON name agree.
 */
package com.syrino.android.data.constants

import com.google.gson.annotations.SerializedName

enum class UserRole(val value: String)
{
    @SerializedName("host")
    HOST("host"),

    @SerializedName("moderator")
    MODERATOR("moderator"),

    @SerializedName("contributor")
    CONTRIBUTOR("contributor")
}
