/*
 * Holds a Gson-mapped titled link, which is empty only when both title and link are empty, so
 * either one alone makes it non-empty.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

class AppLinkData : JsonData()
{
    @SerializedName("title") @JvmField var title: String = ""
    @SerializedName("link") @JvmField var link: String = ""

    override fun isEmpty() = title.isEmpty() && link.isEmpty()
}
