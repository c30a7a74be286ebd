/*
 * Sorts a user's bundles, parsed from JSON, into lists by state: upcoming charges, active
 * subscriptions, one-time purchases, free, other, token-gated, pending, past and imported. Each
 * list starts as an empty ListData, so a key missing from the JSON leaves an empty list. Callers
 * test single lists through the has-checks, each of which is the negation of one list's isEmpty.
 * The summary as a whole is empty only when every list is.
 */
package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.ListData

class PaymentsSummaryData : JsonData()
{
    /**
     * Upcoming charges hold SubscriptionData, while every other list here holds
     * PurchasedBundleTinyData.
     */
    @SerializedName("upcoming_charges")
    var upcomingCharges: ListData<SubscriptionData> = ListData()

    @SerializedName("subscriptions")
    var subscriptions: ListData<PurchasedBundleTinyData> = ListData()

    @SerializedName("purchases")
    var purchases: ListData<PurchasedBundleTinyData> = ListData()

    @SerializedName("free")
    var free: ListData<PurchasedBundleTinyData> = ListData()

    @SerializedName("other")
    var other: ListData<PurchasedBundleTinyData> = ListData()

    @SerializedName("token_gated")
    var tokenGated: ListData<PurchasedBundleTinyData> = ListData()

    @SerializedName("pending")
    var pending: ListData<PurchasedBundleTinyData> = ListData()

    @SerializedName("past_subscriptions")
    var pastSubscriptions: ListData<PurchasedBundleTinyData> = ListData()

    @SerializedName("imported")
    var imported: ListData<PurchasedBundleTinyData> = ListData()

    val hasActiveSubscriptions: Boolean get() = !subscriptions.isEmpty()

    val hasOneTimePurchases: Boolean get() = !purchases.isEmpty()

    val hasPendingBundles: Boolean get() = !pending.isEmpty()

    val hasFreePurchases: Boolean get() = !free.isEmpty()

    val hasTokenGatedPurchases: Boolean get() = !tokenGated.isEmpty()

    val hasOtherPurchases: Boolean get() = !other.isEmpty()

    /**
     * These three checks are functions, unlike the properties above, so callers invoke them with
     * parentheses.
     */
    fun hasImportedSubscriptions(): Boolean = !imported.isEmpty()

    fun hasUpcomingCharges(): Boolean = !upcomingCharges.isEmpty()

    fun hasPastSubscriptions(): Boolean = !pastSubscriptions.isEmpty()

    override fun isEmpty(): Boolean
    {
        // Every list is checked, so a summary holding only imported bundles is not empty.
        return upcomingCharges.isEmpty() &&
            subscriptions.isEmpty() &&
            purchases.isEmpty() &&
            free.isEmpty() &&
            other.isEmpty() &&
            tokenGated.isEmpty() &&
            pending.isEmpty() &&
            pastSubscriptions.isEmpty() &&
            imported.isEmpty()
    }
}
