/*
 * Models a subscription's state for Gson, whose @SerializedName values give the wire string for
 * each constant, and picks a localized label to display for a state.
 */
package com.syrino.android.data.constants

import com.google.gson.annotations.SerializedName
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.models.strings.MNString.Companion.fromStringRes

enum class SubscriptionStatus
{
    @SerializedName("active")
    ACTIVE,

    @SerializedName("paid")
    PAID,

    @SerializedName("past_due")
    PAST_DUE,

    @SerializedName("past_due_incomplete")
    PAST_DUE_INCOMPLETE,

    @SerializedName("trailing")
    TRIALING,

    @SerializedName("canceled")
    CANCELED,

    @SerializedName("archived")
    ARCHIVED,

    @SerializedName("imported")
    IMPORTED,

    @SerializedName("imported_trialing")
    IMPORTED_TRIALING;

    companion object
    {
        // The when has no else, so adding a constant breaks compilation until it gets a label.
        // Some states share a label: JSON "past_due_incomplete" becomes PAST_DUE_INCOMPLETE and
        // shows the same past_due text as PAST_DUE, and ARCHIVED shows the canceled text.
        fun getDisplayString(status: SubscriptionStatus): MNString
        {
            return when
                (
                    status
                )
                {
                    ACTIVE -> fromStringRes(R.string.active)
                    PAID -> fromStringRes(R.string.paid)
                    PAST_DUE -> fromStringRes(R.string.past_due)
                    PAST_DUE_INCOMPLETE -> fromStringRes(R.string.past_due)
                    CANCELED -> fromStringRes(R.string.canceled)
                    ARCHIVED -> fromStringRes(R.string.canceled)
                    IMPORTED -> fromStringRes(R.string.imported)
                    IMPORTED_TRIALING -> fromStringRes(R.string.imported_trialing)
                    TRIALING -> fromStringRes(R.string.trialing_uppercase)
                }
        }
    }
}
