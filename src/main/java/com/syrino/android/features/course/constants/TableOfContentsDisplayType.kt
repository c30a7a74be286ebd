package com.syrino.android.features.course.constants

import com.google.gson.annotations.SerializedName

/**
 * How a course's table of contents shows its items. Gson maps these from the server's snake_case
 * strings.
 */
enum class TableOfContentsDisplayType
{
    // Gson leaves the field null for a string not listed here.
    @SerializedName("list")
    LIST,

    @SerializedName("thumbnail")
    THUMBNAIL,
}
