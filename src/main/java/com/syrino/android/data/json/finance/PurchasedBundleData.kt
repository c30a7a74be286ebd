/*
 * Extends BundleData with what the user holds for the bundle: a one-time purchase, a subscription,
 * invoices, a card and a gate status, all from JSON. Most helpers route through whichever record
 * is filled. A non-empty subscription takes precedence for the plan and the pending plan;
 * otherwise the purchase is used. Price text and the Apple check branch on isSubscription or
 * isFree, so free bundles are read from the subscription record as well.
 */
package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.ListData
import com.syrino.android.data.models.User
import com.syrino.android.features.payments.constants.GatesStatus

open class PurchasedBundleData : BundleData()
{
    @SerializedName("gates_status")
    var gatesStatus: GatesStatus? = null

    @SerializedName("purchase")
    var purchase: PurchaseData = PurchaseData()

    @SerializedName("subscription")
    var subscription: SubscriptionData = SubscriptionData()

    @SerializedName("invoices")
    var invoices: ListData<InvoiceData> = ListData()

    @SerializedName("card")
    var card: CardData = CardData()

    @SerializedName("can_resubscribe")
    var canResubscribe: Boolean = true

    /**
     * A bundle is free when its subscription's plan is free or token-gated, or when BundleData
     * already reports it free.
     */
    override val isFree: Boolean get() = (!subscription.isEmpty() && subscription.plan.isNotPaid()) || super.isFree

    val isTrialingSubscription: Boolean get() = (isSubscription && subscription.isTrialing)

    val isTrialingSubscriptionOrPastDue: Boolean get() =
        isTrialingSubscription || subscription.isPastDue

    //Purchase
    fun isPurchase(): Boolean = !purchase.isEmpty()

    //Subscription
    val isSubscription: Boolean get() = !subscription.isEmpty() && subscription.plan.isPaid()

    /**
     * A subscription set to cancel at period end is not reported as pending cancellation while a
     * pending plan is present.
     */
    fun isPendingCancellation(): Boolean = (isSubscription && subscription.cancelAtPeriodEnd && !hasPendingPlan())

    fun hasCard(): Boolean = !card.isEmpty()
    fun hasInvoices(): Boolean = !invoices.isEmpty()

    val isApplePayment: Boolean get() =
        when
        {
            // Free bundles are handled like subscriptions here and read the subscription's
            // platform.
            isSubscription || isFree -> subscription.isApplePayment()
            else -> purchase.isApplePayment()
        }

    fun hasPendingPlan(): Boolean = !subscription.isEmpty() && !subscription.pendingPlan.isEmpty()

    fun getPendingPlan(): PlanData
    {
        if (hasPendingPlan())
        {
            return subscription.pendingPlan
        }

        // Returns a fresh default PlanData, which reports empty because its id is -1, instead of
        // null.
        return PlanData()
    }

    val pendingPlanIfAvailable: PlanData get() =
        when
        {
            !subscription.isEmpty() -> subscription.pendingPlanIfAvailable
            else -> purchase.plan
        }

    fun getPriceSummaryText(isForPlanPage: Boolean = true): MNString
    {
        return when
        {
            // The current user's pending state is checked first, so a pending bundle shows the
            // payment-pending text even when it has a subscription.
            User.current().hasPendingBundle(id) ->
                MNString.fromStringRes(R.string.bundle_subscription_payment_pending)
            // isForPlanPage reaches only the subscription branch; the purchase text does not take
            // it.
            isSubscription || isFree -> subscription.getPriceSummaryText(isForPlanPage)
            else -> purchase.getPriceSummaryText()
        }
    }

    fun getPlan(): PlanData
    {
        // The subscription plan wins when both records are set. With neither set, the purchase's
        // default plan, which reports empty, is returned.
        if (!subscription.isEmpty())
        {
            return subscription.plan
        }

        return purchase.plan
    }
}
