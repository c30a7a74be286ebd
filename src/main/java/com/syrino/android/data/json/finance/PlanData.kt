/*
 * Describes one purchasable plan of a bundle as parsed from JSON, and derives its pricing category
 * and display text. The payment platform and amount decide whether a plan is token-gated, free or
 * paid. Paid plans with a month or year interval count as subscriptions, and the price-text
 * helpers pick a string resource from that category. Numeric fields default to -1, so a plan whose
 * id was never set reports itself empty.
 */
package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.PaymentPlatform
import com.syrino.android.data.constants.PlanInterval
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.models.User
import com.syrino.android.features.web3.models.json.TokenGateData
import com.syrino.android.models.utils.LocaleUtil
import kotlin.jvm.JvmField

class PlanData : JsonData()
{
    @SerializedName("payment_platform")
    var paymentPlatform: PaymentPlatform? = null

    @SerializedName("id")
    var id = -1L

    @SerializedName("bundle_id")
    @JvmField
    var bundleId = -1L

    @SerializedName("stripe_id")
    var stripeId: String = ""

    @SerializedName("position")
    var position = -1

    @SerializedName("name")
    var name: String = ""

    @SerializedName("description")
    var description: String = ""

    /**
     * A plan that is not token-gated and has amount 0, or keeps the -1 default, is free.
     */
    @SerializedName("amount")
    var amount = -1

    @SerializedName("currency")
    var currency: String = ""

    /**
     * Passed straight to the currency formatter together with amount; defaults to 100 when the
     * JSON omits it.
     */
    @SerializedName("currency_subunit")
    var subUnit = 100

    @SerializedName("interval")
    var interval: String = ""

    @SerializedName("trial_period_days")
    var trialPeriodDays = -1

    @SerializedName("token_gate")
    var tokenGate: TokenGateData = TokenGateData()

    /**
     * Token gating wins over amount: a WEB3 plan with amount 500 is neither free nor paid. Any
     * other plan with amount 0 or -1 is free.
     */
    fun isNotPaid(): Boolean = isFree() || isTokenGated()

    fun isPaid(): Boolean = !isNotPaid()

    fun isFree(): Boolean = amount <= 0 && !isTokenGated()

    fun isTokenGated(): Boolean = paymentPlatform == PaymentPlatform.WEB3

    fun isSubscription(): Boolean
    {
        // A one-time or unknown interval is never a subscription, and neither is a free or
        // token-gated plan, even with a monthly interval.
        return isPaid() && (isMonthly() || isYearly())
    }

    /**
     * These compare raw interval strings, while intervalText matches against PlanInterval
     * constants.
     */
    fun isMonthly(): Boolean = interval == "month"

    fun isYearly(): Boolean = interval == "year"

    fun isOneTimePurchase(): Boolean = interval == "one_time"

    /**
     * The billing interval as a word, e.g. "Monthly"; empty for plans not billed by month or year.
     */
    val intervalText: MNString
        /**
         * The getter is renamed on the JVM because its default name, getIntervalText, would clash
         * with the function of that name below.
         */
        @JvmName("intervalTextValue") get() = when (interval)
        {
            PlanInterval.MONTH -> MNString.fromStringRes(R.string.plan_interval_monthly)
            PlanInterval.YEAR -> MNString.fromStringRes(R.string.plan_interval_yearly)
            else -> MNString.EMPTY
        }

    /**
     * By default both the symbol and the currency are included; the plan's own currency, amount
     * and subUnit are passed through unchanged.
     */
    fun buildPriceAmountText(includeSymbol: Boolean = true, includeCurrency: Boolean = true): MNString =
        LocaleUtil.formatCurrency(currency, amount, includeSymbol, includeCurrency, subUnit)

    fun buildPriceAmountWithIntervalText(): MNString
    {
        return when
        {
            // Cases are tried top to bottom; a paid one-time plan reaches the else branch and
            // shows the bare price with no interval.
            isFree() -> MNString.fromStringRes(R.string.free)

            isTokenGated() -> MNString.fromStringRes(R.string.price_amount_with_token_format,
                tokenGate.tokenAmount,
                tokenGate.tokenName)

            isSubscription() -> MNString.fromStringRes(
                R.string.price_amount_with_interval_format,
                buildPriceAmountText(),
                PlanInterval.getIntervalTextForPriceTile(interval)
            )

            else -> buildPriceAmountText()
        }
    }

    fun hasFreeTrial(): Boolean
    {
        // A trial is offered only on a non-free plan with positive trial days, and not when the
        // signed-in user already acquired this plan's bundle. With no current user, that last
        // check is skipped.
        return !isFree() &&
            trialPeriodDays > 0 &&
            !(User.hasCurrent() && User.current().hasPreviouslyAcquiredBundle(bundleId))
    }

    /**
     * Only id decides emptiness, so a plan with a name but the default id -1 is empty.
     */
    override fun isEmpty(): Boolean = id < 0

    fun getIntervalText(): MNString
    {
        // Any interval other than year or month, including an empty one, falls back to the
        // one-time string.
        val stringRes = when
        {
            isYearly() -> R.string.year
            isMonthly() -> R.string.month_hyphenated
            else -> R.string.one_time_lowercase
        }

        return MNString.fromStringRes(stringRes)
    }

}
