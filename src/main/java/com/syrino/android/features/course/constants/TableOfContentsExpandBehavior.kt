/*
 * Two expand modes that Gson reads from and writes as the JSON strings expand_all and
 * expand_current.
 */
package com.syrino.android.features.course.constants

import com.google.gson.annotations.SerializedName

enum class TableOfContentsExpandBehavior
{
    @SerializedName("expand_all")
    EXPAND_ALL,

    @SerializedName("expand_current")
    EXPAND_CURRENT,
}
