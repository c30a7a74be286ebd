package com.syrino.android.features.customfields.constants

import com.google.gson.annotations.SerializedName

/**
 * How a custom field is answered, as the server names it in "custom_field_response_type".
 */
enum class SegmentType
{
    // Gson reads a string not listed here as null, so responseType is nullable wherever it is
    // held.
    @SerializedName("short_text")             SHORT_TEXT,
    @SerializedName("long_text")              LONG_TEXT,
    @SerializedName("tag")                    TAG,
    @SerializedName("badge")                  BADGE,
    @SerializedName("dropdown_multi_select")  DROPDOWN_MULTI_SELECT,
    @SerializedName("dropdown_single_select") DROPDOWN_SINGLE_SELECT;

    /** Every type but badges comes from a custom field's answers. */
    val isCustomFieldSegment: Boolean get() = this != BADGE
}
