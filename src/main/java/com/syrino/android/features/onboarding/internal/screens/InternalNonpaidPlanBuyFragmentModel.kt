package com.syrino.android.features.onboarding.internal.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.feed.screens.CommentActionConsumer
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber

/**
 * Buys the free (nonpaid) plan chosen in the plan selection while a spinner runs, then moves on.
 */
class InternalNonpaidPlanBuyFragmentModel(
    handler: SubscriptionHandler
) : BaseInternalOnboardingFragmentModel(handler) {
    override val screen = InternalOnboardingScreen.NONPAID_PLAN_BUY

    // Nothing to choose here, so no header or footer is shown.
    override val headerModel: InternalOnboardingHeaderModel?
        get() = null

    override val footerModel: InternalOnboardingFooterModel?
        get() = null

    /**
     * Read from InternalOnboarding.paymentInfo on every access, so the purchase uses the choice
     * current at that moment.
     */
    val bundle: BundleData get() = InternalOnboarding.paymentInfo.bundle
    val plan: PlanData get() = InternalOnboarding.paymentInfo.plan

    /**
     * Buys the plan; [onComplete] runs once it is bought. A plan that no longer exists sends the
     * member to the membership status, any other failure to [handleBuyFailure].
     */
    fun executePurchaseAndContinue(fragment: MBFragment, onComplete: MNAction) {
        Timber.d("Buying Bundle [%s] with nonpaid plan [%s]...", bundle.name, plan.name)
        PaymentController.buyBundle(
            fragment,
            bundle,
            plan.id,
            null,
            onComplete,
            CommentActionConsumer(fragment, this, 4, onComplete) as MNConsumer<CommandError>
        )
    }

    /**
     * Shows the error; closing it runs [onDismiss] and returns to the screen before.
     */
    fun handleBuyFailure(error: CommandError, fragment: MBFragment, onDismiss: MNAction?) {
        // onDismiss may be null; then only goBack runs. When it is set, it runs before goBack.
        DialogUtil.showError(error, MNAction {
            onDismiss?.run()
            goBack()
        })
    }
}
