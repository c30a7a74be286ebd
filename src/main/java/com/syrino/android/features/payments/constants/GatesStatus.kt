/*
 * Lists the states a gates request can be in, each tied by Gson to a JSON value, and maps every
 * state to the string resource shown for it.
 */
package com.syrino.android.features.payments.constants

import com.google.gson.annotations.SerializedName
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

enum class GatesStatus {
    @SerializedName("pending_approval")
    PENDING_APPROVAL,

    @SerializedName("pending_answers")
    PENDING_ANSWERS,

    @SerializedName("request_declined")
    REQUEST_DECLINED,

    /**
     * Reads and writes as "pending_access", so the JSON value does not match the constant name.
     */
    @SerializedName("pending_access")
    GATES_ACCESS;

    companion object {

        fun getDisplayString(status: GatesStatus) = MNString.fromStringRes(
            when (status) {
                PENDING_APPROVAL -> R.string.validation_forms_status_gates_pending
                PENDING_ANSWERS -> R.string.validation_forms_status_gates_form
                REQUEST_DECLINED -> R.string.validation_forms_status_gates_requests_declined
                GATES_ACCESS -> R.string.validation_forms_status_gates_buy_link
            }
        )
    }
}
