/*
 * Records one completed purchase, parsed from JSON, with its plan, platform, tax flags and wallet
 * address, and builds the text shown for it. The price summary starts from a purchased-on sentence
 * built from the creation date. Except for Apple payments, it then appends a period and a tax
 * note. A purchase is empty while id keeps its -1 default.
 */
package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.PaymentPlatform
import com.syrino.android.data.json.JsonData
import com.syrino.android.extensions.inTextEllipsis
import com.syrino.android.extensions.toMonthDayYearDate

class PurchaseData : JsonData()
{
    @SerializedName("id")
    var id = -1L

    @SerializedName("created_at")
    var createdAt: String = ""

    @SerializedName("tax_enabled")
    var taxEnabled: Boolean = false

    @SerializedName("tax_inclusive")
    var taxInclusive: Boolean = false

    @SerializedName("payment_platform")
    var paymentPlatform: PaymentPlatform? = null

    @SerializedName("amount")
    var amount = -1

    @SerializedName("plan")
    var plan: PlanData = PlanData()

    @SerializedName("wallet_address")
    var walletAddress: String = ""

    override fun isEmpty(): Boolean = (id == -1L)

    fun isApplePayment(): Boolean = (paymentPlatform == PaymentPlatform.APPLE)

    fun getPriceSummaryText(): MNString
    {
        // Token-gated plans use their own format string, but both formats receive the creation
        // date reformatted by toMonthDayYearDate.
        val originSummary = MNString.fromStringRes(
            if (plan.isTokenGated()) R.string.bundle_purchased_on_token_gated_format
            else R.string.bundle_purchased_on_date_format,

            createdAt.toMonthDayYearDate()
        )

        if (!isApplePayment())
        {
            originSummary.plusAssign(".")

            // The inclusive case is checked first because it also needs taxEnabled. With tax
            // disabled nothing follows the period, whatever taxInclusive says.
            when
            {
                taxEnabled && taxInclusive -> originSummary.plusAssign(R.string.bundle_tax_incl)
                taxEnabled -> originSummary.plusAssign(R.string.bundle_tax_exclusive)
            }
        }

        return originSummary
    }

    /**
     * Passes 6 and 4 to inTextEllipsis to shorten the wallet address for display.
     */
    fun getShortAddress(): String = walletAddress.inTextEllipsis(6,4)
}
