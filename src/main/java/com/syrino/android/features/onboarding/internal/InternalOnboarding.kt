/*
 * Process-wide singleton that holds the shared onboarding state: navigator, request access,
 * membership status, payment info, controller, exit callback and result status. launchOnboarding
 * turns away bundles flagged isNotFreeOrNonpaid, stores the callback and the bundle, plan and
 * token, and then asks membershipStatus to diagnose, with a flow consumer receiving the problems
 * it finds. notifyPlanPurchasedSuccess records PLAN_PURCHASED and starts the completion strategy.
 * onContainerFragmentDismissed reports DISMISSED and then calls clear, which resets every piece of
 * shared state for the next launch.
 */
package com.syrino.android.features.onboarding.internal

import app.dispatch3.InternalOnboardingFlowConsumer

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.data.models.query.BundleQueryOptions
import com.syrino.android.features.chat.fragments.ChatDismissHandler
import com.syrino.android.features.onboarding.internal.data.PaymentInformation
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatus
import com.syrino.android.features.onboarding.internal.models.InternalOnboardingNavigator
import com.syrino.android.features.onboarding.internal.models.InternalRequestAccess
import com.syrino.android.features.onboarding.internal.models.constants.InternalMembershipProblem
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingResultStatus
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.InternalOnboardingContainerFragment
import com.syrino.android.presenters.utils.SubscriptionHandler

import kotlin.jvm.JvmName
import kotlin.jvm.JvmStatic

import kotlinx.coroutines.CoroutineScope

import timber.log.Timber

object InternalOnboarding
{
    val navigator = InternalOnboardingNavigator()
    internal val requestAccess = InternalRequestAccess()
    val onInviteRequestAccepted: MNConsumer<InviteRequestUpdateData> = ChatDismissHandler(20)
    val membershipStatus = InternalMembershipStatus()
    val paymentInfo = PaymentInformation()
    val controller = InternalOnboardingController()

    // Set by launchOnboarding and nulled by clear, so it belongs to the most recent launch that
    // was accepted.
    var onInternalOnboardingExitResults: MNBiConsumer<InternalOnboardingResultStatus, CommandError>? = null
    // Starts as COMPLETED and goes back to COMPLETED on clear; notifyPlanPurchasedSuccess sets it
    // to PLAN_PURCHASED.
    var resultStatus = InternalOnboardingResultStatus.COMPLETED

    // A fresh two-element array is built on every read, so changes a caller makes to it do not
    // affect later reads.
    val supportedGateTypes: Array<String>
        get() = arrayOf(BundleQueryOptions.InternalBundleGateType.PROFILE_QUESTIONS.gateType, BundleQueryOptions.InternalBundleGateType.APPROVAL.gateType)

    @JvmStatic
    @get:JvmName("isActive")
    val isActive: Boolean
        get()
        {
            // Active while the container fragment is showing or while the navigator still holds a
            // strategy, so this can stay true after the fragment is gone until clear empties the
            // strategy stack.
            return FragmentNavigator.isShowingFragment(InternalOnboardingContainerFragment::class.java) || navigator.hasStrategy
        }

    fun isSwitchingBundles(): Boolean
    {
        return false
    }

    @JvmStatic
    fun clear()
    {
        Timber.d("Cleaning Up Onboarding Data...")
        paymentInfo.clear()
        navigator.clearStrategyStack()
        requestAccess.clear()
        membershipStatus.clear()
        onInternalOnboardingExitResults = null

        resultStatus = InternalOnboardingResultStatus.COMPLETED
    }

    fun launchOnboarding(
        handler: SubscriptionHandler,
        coroutineScope: CoroutineScope,
        bundle: BundleData,
        plan: PlanData,
        bundleInviteToken: String? = null,
        isCancelProgress: Boolean = false,
        onResult: MNBiConsumer<InternalOnboardingResultStatus, CommandError> = MNBiConsumer { _, _ -> }
    )
    {
        // A rejected bundle reports ERROR at once and leaves the shared state alone, so the
        // callback and payment info of any earlier flow remain in place.
        if (bundle.isNotFreeOrNonpaid)
        {
            val error = CommandError.internalOnboardingLaunchWithBadBundle()
            onResult.accept(InternalOnboardingResultStatus.ERROR, error)

            return
        }

        // The callback is stored before diagnosis, so whatever later ends the flow, such as a
        // dismissal, reports to this caller.
        this.onInternalOnboardingExitResults = onResult
        this.paymentInfo.setBundlePlanAndInviteToken(bundle, plan, bundleInviteToken)

        // The diagnosis outcome goes to a flow consumer built from the bundle, scope, handler and
        // isCancelProgress flag, cast to a consumer of InternalMembershipProblem.
        this.membershipStatus.diagnose(
            handler,
            InternalOnboardingFlowConsumer(bundle, coroutineScope, handler, isCancelProgress) as MNConsumer<InternalMembershipProblem>,
            ChatDismissHandler(21)
        )
    }

    fun notifyPlanPurchasedSuccess()
    {
        // The result is set before the completion strategy begins.
        this.resultStatus = InternalOnboardingResultStatus.PLAN_PURCHASED
        navigator.beginStrategy(InternalOnboardingStrategy.COMPLETION)
    }

    fun onContainerFragmentDismissed()
    {
        // With ?. nothing is reported when no callback is stored; clear then nulls it, so a second
        // dismissal reports nothing.
        onInternalOnboardingExitResults?.accept(InternalOnboardingResultStatus.DISMISSED, CommandError.NONE)

        clear()
    }
}
