/*
 * Holds the Gson-mapped result of a card update: the updated card, a payment method id, and an
 * intent client secret with a flag saying whether further action is required.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.finance.CardData

import kotlin.jvm.JvmField

class CardUpdateData : JsonData() {
    @SerializedName("requires_action") @JvmField var requiresAction: Boolean = false
    @SerializedName("intent_client_secret") @JvmField var clientSecret: String = ""
    @SerializedName("card") @JvmField var card: CardData = CardData()
    @SerializedName("payment_method_id") @JvmField var paymentMethodId: String = ""

    /**
     * Empty only when the client secret is blank and the nested card is empty, so either one being
     * present makes the update non-empty. requiresAction and paymentMethodId play no part here.
     */
    override fun isEmpty(): Boolean {
        return clientSecret.isBlank() && card.isEmpty()
    }
}
