package com.syrino.android.features.events.api

import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

/**
 * A member's answer to an event. [value] is the wire value the API takes and Gson reads; NONE
 * stands for members who have not answered.
 */
enum class RsvpResponse(
    val value: String,
    @StringRes private val displayRes: Int,
    @StringRes private val emptyResultRes: Int,
) {
    @SerializedName("yes")
    YES("yes", R.string.rsvp_going, R.string.rsvp_empty_going),

    @SerializedName("maybe")
    MAYBE("maybe", R.string.rsvp_maybe, R.string.rsvp_empty_maybe),

    @SerializedName("no")
    NO("no", R.string.rsvp_not_going, R.string.rsvp_empty_not_going),

    @SerializedName("none")
    NONE("none", R.string.rsvp_no_response, R.string.rsvp_empty_no_response);

    /**
     * False for NONE, which is no answer.
     */
    val isValidRsvp: Boolean
        get() = this != NONE

    val displayString: MNString
        get() = MNString.fromStringRes(displayRes)

    /**
     * This reads the same resource as displayString.
     */
    val shortDisplayString: MNString
        get() = MNString.fromStringRes(displayRes)

    /**
     * Shown when nobody gave this answer.
     */
    val emptyResultDisplayString: MNString
        get() = MNString.fromStringRes(emptyResultRes)
}
