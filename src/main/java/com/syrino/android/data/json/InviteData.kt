/*
 * Maps an invite: the role to grant, whether network payment is skipped, the invite token and the
 * recipient's name and email.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.constants.UserRole

class InviteData : JsonData()
{
    /**
     * Stays null when the JSON has no role.
     */
    @SerializedName("role")
    @JvmField
    var role: UserRole? = null

    @SerializedName("skip_network_payment")
    @JvmField
    var skipNetworkPayment: Boolean = false

    @SerializedName("token")
    @JvmField
    var token: String = DEFAULT_STRING

    @SerializedName("recipient_first_name")
    @JvmField
    var recipientFirstName: String = DEFAULT_STRING

    @SerializedName("recipient_last_name")
    @JvmField
    var recipientLastName: String = DEFAULT_STRING

    @SerializedName("recipient_email")
    @JvmField
    var recipientEmail: String = DEFAULT_STRING

    /**
     * Emptiness depends only on token; the recipient fields are not checked.
     */
    override fun isEmpty(): Boolean = token.isEmpty()
}
