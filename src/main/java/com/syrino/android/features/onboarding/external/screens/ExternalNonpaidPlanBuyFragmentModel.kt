package com.syrino.android.features.onboarding.external.screens

import callbacks.DispatchConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber

/**
 * Buys the free (nonpaid) plan picked during onboarding while a spinner runs, then moves on.
 */
class ExternalNonpaidPlanBuyFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.NONPAID_PLAN_BUY

    // Nothing to choose here, so no header or footer is shown.
    override val headerModel: ExternalOnboardingHeaderModel?
        get() = null

    override val footerModel: ExternalOnboardingFooterModel?
        get() = null

    /**
     * Both read the onboarding credentials on every access, so the bundle and plan of the latest
     * pick are the ones bought.
     */
    val bundle: BundleData get() = ExternalOnboarding.getUserCredentials().bundle
    val plan: PlanData get() = ExternalOnboarding.getUserCredentials().plan

    /**
     * Hands the strategy type to this model's strategy.
     */
    fun beginStrategy(strategyType: ExternalOnboardingStrategy) {
        strategy.beginStrategy(strategyType)
    }

    /**
     * Buys the plan; [onComplete] runs once it is bought. A plan that no longer exists sends the
     * member to the membership status, any other failure to [onBuyBundleFailed].
     */
    fun executePurchaseAndContinue(fragment: MBFragment, onComplete: MNAction) {
        // Logs names only. Each getter reads the credentials again on every call.
        Timber.d("Buying Bundle [%s] with nonpaid plan [%s]...", bundle.name, plan.name)
        // The plan is passed by id and the bundle whole. onComplete is given both as the success
        // action and to the failure consumer of kind 7.
        PaymentController.buyBundle(
            fragment,
            bundle,
            plan.id,
            null,
            onComplete,
            DispatchConsumer(fragment, onComplete, 7, this) as MNConsumer<CommandError>
        )
    }

    /**
     * Shows the error; closing it runs [onRetry] and returns to the screen before.
     */
    fun onBuyBundleFailed(error: CommandError, fragment: MBFragment, onRetry: MNAction?) {
        // Both steps run only when the dialog is closed: onRetry first, if any, then goBack. A
        // null onRetry only goes back.
        DialogUtil.showError(error, MNAction {
            onRetry?.run()
            goBack()
        })
    }
}
