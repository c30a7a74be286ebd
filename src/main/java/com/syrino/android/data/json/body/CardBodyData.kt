/*
 * Card request body used to edit a saved payment method by its id, optionally with a new expiry
 * month and year.
 */
package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class CardBodyData
{
    companion object
    {
        // Leaves cvc null, and a null expMonth or expYear stays null, so Gson's default null
        // omission sends only the given fields.
        fun createForCardEdit(paymentMethodId: String, expMonth: Int? = null, expYear: Int? = null) : CardBodyData
        {
            val body = CardBodyData()
            body.paymentMethodId = paymentMethodId
            body.expMonth = expMonth
            body.expYear = expYear
            return body
        }
    }

    @SerializedName("payment_method_id")
    @JvmField
    var paymentMethodId: String? = null

    @SerializedName("exp_month")
    @JvmField
    var expMonth: Int? = null

    @SerializedName("exp_year")
    @JvmField
    var expYear: Int? = null

    @SerializedName("cvc")
    @JvmField
    var cvc: Int? = null
}
