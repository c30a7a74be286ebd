package com.syrino.android.data.json.finance

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.PaymentPlatform
import com.syrino.android.data.constants.SubscriptionStatus
import com.syrino.android.data.json.JsonData
import com.syrino.android.extensions.toMonthDayYearDate

/**
 * A member's subscription to a bundle, as the server sends it. Status and platform are null when
 * absent or not a known constant.
 */
class SubscriptionData : JsonData()
{
    @SerializedName("id")
    var id = -1L

    @SerializedName("bundle_id")
    var bundleId = -1L

    @SerializedName("status")
    var status: SubscriptionStatus? = null

    @SerializedName("payment_platform")
    var paymentPlatform: PaymentPlatform? = null

    @SerializedName("plan")
    var plan: PlanData = PlanData()

    /**
     * An empty PlanData here means no plan switch is waiting. hasPendingPlan reads it that way.
     */
    @SerializedName("pending_plan")
    var pendingPlan: PlanData = PlanData()

    @SerializedName("cancel_at_period_end")
    var cancelAtPeriodEnd: Boolean = false

    @SerializedName("created_at")
    var createdAt: String = ""

    @SerializedName("started_at")
    var startedAt: String = ""

    @SerializedName("current_period_end")
    var currentPeriodEnd: String = ""

    @SerializedName("canceled_at")
    var canceledAt: String = ""

    /**
     * Only the -1 default marks empty, as for a purchase.
     */
    override fun isEmpty(): Boolean = (id == -1L)

    fun isApplePayment(): Boolean = (paymentPlatform == PaymentPlatform.APPLE)

    /**
     * Imported trials count as trialing, so isActiveOrTrialing also treats them as active.
     */
    val isTrialing: Boolean
        get() = status == SubscriptionStatus.TRIALING || status == SubscriptionStatus.IMPORTED_TRIALING

    val isPastDue: Boolean
        get() = status == SubscriptionStatus.PAST_DUE || status == SubscriptionStatus.PAST_DUE_INCOMPLETE

    val isImported: Boolean
        get() = status == SubscriptionStatus.IMPORTED || status == SubscriptionStatus.IMPORTED_TRIALING

    fun isActiveOrTrialing(): Boolean = status == SubscriptionStatus.ACTIVE || isTrialing

    fun isCancelledOrArchived(): Boolean =
        status == SubscriptionStatus.CANCELED || status == SubscriptionStatus.ARCHIVED

    val hasPendingPlan: Boolean get() = !pendingPlan.isEmpty()

    /**
     * The plan that applies from the next period: the pending plan when a switch is waiting,
     * otherwise the current plan.
     */
    val pendingPlanIfAvailable: PlanData get() = if (hasPendingPlan) pendingPlan else plan

    /**
     * With isForPlanPage false, the result is always the date line alone, whatever the platform.
     */
    fun getPriceSummaryText(isForPlanPage: Boolean = true): MNString
    {
        val periodEnd = currentPeriodEnd.toMonthDayYearDate()

        // A trial and a cancellation both end at the period end; otherwise the plan renews then.
        val dateSummary = when
        {
            isTrialing -> MNString.fromStringRes(R.string.subscription_trial_ends_format, periodEnd)
            // When a plan switch is waiting, a cancellation at period end still reads as
            // renews-on.
            cancelAtPeriodEnd && !hasPendingPlan ->
                MNString.fromStringRes(R.string.subscription_access_ends_format, periodEnd)
            else -> MNString.fromStringRes(R.string.subscription_renews_on_format, periodEnd)
        }

        // The plan page leads with the price of the plan that applies next; Apple sets its own
        // price, so its summary has the date only.
        if (isForPlanPage && !isApplePayment())
        {
            // The price comes from pendingPlanIfAvailable, so a waiting switch shows the new
            // plan's price, not the current one.
            return pendingPlanIfAvailable.buildPriceAmountWithIntervalText()
                .append(". ")
                .append(dateSummary)
        }

        return dateSummary
    }

    /**
     * Names the bundle whose payment failed, then the platform's failed payment line.
     */
    fun getPastDueBillingInfoText(bundleName: String, context: Context): MNString
    {
        // The trailing space separates the bundle line from the failed-payment line appended next.
        val contentString = MNString.fromStringRes(R.string.subscription_past_due_billing_info_format, bundleName)
            .plus(" ")
        contentString.plusAssign(
            if (isApplePayment())
                R.string.apple_failed_payment_message
            else
                R.string.payment_failed_message
        )
        return contentString
    }
}
