/*
 * Holds one selectable option as an id with a title and description, both kept as MNString; the
 * secondary constructors wrap plain strings or string resource ids before reaching the primary
 * one.
 */
package com.syrino.android.data.models

import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.empty

data class RadioGroupItem(
    val id: String,
    val title: MNString,
    val description: MNString = MNString.EMPTY
)
{
    constructor(
        id: String,
        title: String,
        description: String = String.empty()
    ) : this(
        id,
        MNString.fromString(title),
        MNString.fromString(description)
    )

    /**
     * Unlike the other constructors, an omitted description here becomes the nothing_generic
     * resource rather than an empty string.
     */
    constructor(
        id: String,
        @StringRes titleResourceId: Int,
        @StringRes descriptionResourceId: Int = R.string.nothing_generic
    ) : this(
        id,
        MNString.fromStringRes(titleResourceId),
        MNString.fromStringRes(descriptionResourceId)
    )
}
