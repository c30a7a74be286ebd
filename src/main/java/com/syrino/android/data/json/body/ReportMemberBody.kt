/*
 * Gson body for a member report in which only the report type is required; @JvmOverloads lets Java
 * callers omit the trailing context fields, and @JvmField exposes each one directly.
 */
package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

data class ReportMemberBody @JvmOverloads constructor(
    @SerializedName("report_type")
    @JvmField val reportMemberType: String,
    @SerializedName("context_type")
    @JvmField val contextType: String? = null,
    @SerializedName("context_id")
    @JvmField val contextId: Long? = null,
    @SerializedName("reason")
    @JvmField val reason: String? = null
)
