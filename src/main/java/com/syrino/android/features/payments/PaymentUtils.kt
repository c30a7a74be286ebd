/*
 * Builds the localized labels for buy buttons, price headers, space buttons and subscription
 * settings by testing a plan's and bundle's state in a fixed order, and wraps the network calls
 * that load a full bundle and its tax information. The label chains build on each other:
 * getPriceBreakdownButtonText falls through to getPriceBreakdownHeaderText, which falls back to
 * getBuyTitleText and from there to getBuyButtonText. Most label methods call User.current()
 * without the hasCurrent() check that hasPurchasedBundle makes first. The payments coachmark is
 * tracked per network under one preference key and is marked shown only after the profile tab tip
 * was requested.
 */
package com.syrino.android.features.payments

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.data.json.finance.TaxData
import com.syrino.android.data.models.User
import com.syrino.android.models.global.CoachmarksModel

object PaymentUtils {
    private val CreditCardLengthRegex: Regex = "\\d{3,4}".toRegex()

    @JvmStatic
    fun fetchFullBundle(
        bundle: BundleThinData,
        bundleInviteToken: String? = null,
        onSuccess: MNConsumer<BundleData>,
        onError: MNConsumer<CommandError>
    ) {
        // Delegates to the id-based overload using only the thin bundle's id.
        fetchFullBundle(bundle.id, bundleInviteToken, onSuccess, onError)
    }

    @JvmStatic
    fun fetchFullBundle(
        bundleId: Long,
        bundleInviteToken: String? = null,
        onSuccess: MNConsumer<BundleData>,
        onError: MNConsumer<CommandError>
    ) {
        // The main activity is passed as the request's context, and the error lambda forwards the
        // CommandError unchanged to onError.
        NetworkPresenter.getBundle(MBApplication.getMainActivity(), bundleId, bundleInviteToken, onSuccess,
            { onError.accept(it) })
    }

    @JvmStatic
    fun fetchTax(
        bundleId: Long,
        planId: Long,
        addressZip: String,
        addressCountryCode: String,
        taxId: String,
        onSuccess: MNConsumer<TaxData>,
        onError: MNConsumer<CommandError>
    ) {
        // A blank taxId (empty or whitespace only) is sent as null, so the request carries no tax
        // id.
        NetworkPresenter.getTaxInfo(
            MBApplication.getMainActivity(),
            bundleId,
            planId,
            addressZip,
            addressCountryCode,
            if (taxId.isBlank()) null else taxId,
            onSuccess,
            { onError.accept(it) }
        )
    }

    @JvmStatic
    fun getBuyButtonShort(bundle: BundleThinData, plan: PlanData): MNString =
        when {
            User.current().hasPendingBundle(bundle.id) -> MNString.fromStringRes(R.string.mb_purchase_access_approval)
            plan.isFree() || plan.isTokenGated() -> MNString.fromStringRes(R.string.mb_join_free)
            // When the network can't sell digital plans, the purchase or subscribe verb is placed
            // inside the mb_price_amount_mobile string instead of a plain verb.
            !Network.intermediate(true).canPurchaseDigitalPlans() -> {
                MNString.fromStringRes(
                    R.string.mb_price_amount_mobile,
                    MNString.fromStringRes(if (plan.isOneTimePurchase()) R.string.mb_purchase else R.string.mb_subscribe)
                )
            }
            plan.hasFreeTrial() -> MNString.fromStringRes(R.string.mb_start_free_trial)
            // A single-plan bundle gets the direct verb; a bundle with several plans falls to the
            // generic purchase title.
            bundle.isSinglePlan -> MNString.fromStringRes(if (plan.isOneTimePurchase()) R.string.mb_purchase else R.string.mb_subscribe)
            else -> MNString.fromStringRes(R.string.mb_purchase_title)
        }

    @JvmStatic
    fun getBuyButtonShortDefinitive(plan: PlanData): MNString {
        val stringRes = when {
            plan.isFree() || plan.isTokenGated() -> R.string.mb_join_free
            plan.hasFreeTrial() -> R.string.mb_start_free_trial
            plan.isOneTimePurchase() -> R.string.mb_purchase
            else -> R.string.mb_subscribe
        }
        return MNString.fromStringRes(stringRes)
    }

    @JvmStatic
    fun getBuyButtonText(bundle: BundleThinData, plan: PlanData): MNString =
        when {
            User.current().hasPendingBundle(plan.bundleId) -> MNString.fromStringRes(R.string.mb_purchase_access_approval)
            plan.isFree() -> MNString.fromStringRes(R.string.mb_join_free)
            plan.isTokenGated() -> MNString.fromStringRes(R.string.mb_join_free)
            !Network.intermediate(true).canPurchaseDigitalPlans() -> {
                MNString.fromStringRes(
                    R.string.mb_price_amount_mobile,
                    MNString.fromStringRes(if (plan.isOneTimePurchase()) R.string.mb_purchase else R.string.mb_subscribe)
                )
            }
            plan.hasFreeTrial() -> MNString.fromStringRes(R.string.mb_start_free_trial_fixed)
            bundle.isSinglePlan -> MNString.fromStringRes(if (plan.isOneTimePurchase()) R.string.mb_purchase else R.string.mb_subscribe)
            else -> MNString.fromStringRes(if (plan.isMonthly()) R.string.mb_start_subscription_monthly_fixed else R.string.mb_start_subscription_yearly_fixed)
        }

    @JvmStatic
    fun getBuyTitleText(bundle: BundleThinData, plan: PlanData): MNString =
        if (plan.isTokenGated()) MNString.fromStringRes(R.string.mb_join_space)
        else getBuyButtonText(bundle, plan)

    @JvmStatic
    fun getConfirmationPageTitle(plan: PlanData): MNString =
        MNString.fromStringRes(if (plan.hasFreeTrial()) R.string.mb_start_free_trial_title else R.string.mb_confirm_purchase)

    @JvmStatic
    fun getPriceBreakdownButtonText(
        bundle: BundleData,
        plan: PlanData,
        isConfirmationPage: Boolean = true
    ): MNString =
        if (User.current().hasPendingBundle(bundle.id) && !isConfirmationPage) {
            MNString.fromStringRes(R.string.mb_purchase_access_approval)
        } else if (plan.isTokenGated() && !isConfirmationPage) {
            MNString.fromStringRes(R.string.mb_join_free)
        } else {
            getPriceBreakdownHeaderText(bundle, plan, isConfirmationPage)
        }

    @JvmStatic
    fun getPriceBreakdownHeaderText(
        bundle: BundleData,
        plan: PlanData,
        isConfirmationPage: Boolean = true
    ): MNString {
        // A purchased bundle shows the success header on any page, before the confirmation-page
        // cases are checked.
        if (hasPurchasedBundle(bundle)) {
            return MNString.fromStringRes(R.string.mb_pb_purchase_success)
        }

        if (isConfirmationPage) {
            return MNString.fromStringRes(
                when {
                    plan.isFree() -> R.string.mb_pb_free_transaction
                    plan.isTokenGated() -> R.string.mb_pb_token_required
                    plan.isOneTimePurchase() -> R.string.mb_pb_total_durning_checkout
                    else -> R.string.mb_pb_total_trial_durning_checkout
                }
            )
        }

        // Outside the confirmation page and not purchased, the header reuses the buy title label.
        return getBuyTitleText(bundle, plan)
    }

    @JvmStatic
    fun getSpacePaidButtonText(space: OwnableSpace): MNString {
        val suggestedPlanBundlePlanType = space.suggestedPlanBundlePlanType
        val suggestedPlan = space.suggestedPlan

        // Several-plan bundles are tested first, and a free trial is tested before token gating,
        // so a token-gated plan with a trial shows the trial label; the "month_year" plan type
        // also gets the purchase access label.
        return MNString.fromStringRes(
            when {
                space.isSuggestedPlanBundleTypeMultiple -> R.string.mb_purchase_access
                suggestedPlan.isFree() -> R.string.mb_join_free
                suggestedPlan.hasFreeTrial() -> R.string.mb_start_free_trial_fixed
                suggestedPlan.isTokenGated() -> R.string.mb_join_free
                suggestedPlanBundlePlanType == "month_year" -> R.string.mb_purchase_access
                suggestedPlan.isSubscription() -> R.string.mb_subscribe
                else -> R.string.mb_purchase
            }
        )
    }

    @JvmStatic
    fun getSubscribeToOrPurchase(plan: PlanData): MNString =
        MNString.fromStringRes(
            when {
                plan.isFree() || plan.isTokenGated() -> R.string.mb_join_free
                plan.isSubscription() -> R.string.mb_subscribe_to
                else -> R.string.mb_purchase_plan
            }
        )

    @JvmStatic
    fun getSubscriptionSettingsTitle(subscription: SubscriptionData): MNString {
        // Apple payments show only the formatted period end date with no price; other
        // subscriptions show the price and the renewal date.
        if (subscription.isApplePayment()) {
            return MNString.fromString(TimeKeeper.formatMonthDayYear(subscription.currentPeriodEnd))
        }

        return MNString.fromStringRes(
            R.string.mb_subscription_renews_amount,
            subscription.plan.buildPriceAmountText(),
            TimeKeeper.formatMonthDayYear(subscription.currentPeriodEnd)
        )
    }

    @JvmStatic
    fun hasPurchasedBundle(bundle: BundleData): Boolean {
        // An acquired bundle counts as purchased, except a PurchasedBundleData subscription set to
        // cancel at period end with no pending plan change; for example, cancelAtPeriodEnd true
        // and hasPendingPlan false returns false, while an acquired bundle that isn't a
        // PurchasedBundleData returns true.
        if (User.hasCurrent() && User.current().hasAcquiredBundle(bundle.id)) {
            if (bundle is PurchasedBundleData) {
                if (bundle.isSubscription && bundle.subscription.cancelAtPeriodEnd && !bundle.subscription.hasPendingPlan) {
                    return false
                }
            }
            return true
        }

        return false
    }

    @JvmStatic
    fun shouldShowPaymentsCoachmark() =
        User.current().hasPurchasesOrSubscriptions() && CoachmarksModel.shouldShowCoachmark(
            "pref_bottom_bar_payments_tip",
            Network.current().id
        )

    @JvmStatic
    fun showPaymentCoachmarkIfNeeded() {
        // Skipped while the past-due reminder popup should show, so the two never compete.
        if (shouldShowPaymentsCoachmark() && !User.current().shouldShowPastDueReminderPopup()) {
            val fragmentNavigator = FragmentNavigator

            // Returning before marking leaves the coachmark unshown, so a later call can still
            // show it once the main fragment is visible.
            if (!fragmentNavigator.isMainFragmentShowing()) return
            fragmentNavigator.mainFragment?.showProfileTabTip(R.string.mb_payments_coachmark)

            CoachmarksModel.markCoachmarkShown(
                "pref_bottom_bar_payments_tip",
                Network.current().id
            )
        }
    }
}
