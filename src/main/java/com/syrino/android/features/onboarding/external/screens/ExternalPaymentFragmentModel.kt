package com.syrino.android.features.onboarding.external.screens

import app.delay.PaymentOnboardingAction
import app.delay.PurchaseErrorHandler
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.outline.OnLightOutlineButtonStyle
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.payments.components.PriceBreakdownModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.MBFragment
import timber.log.Timber

/**
 * Payment confirmation of the plan picked during onboarding: the price breakdown of the bundle's
 * plan, and the purchase.
 */
@Suppress("UNCHECKED_CAST")
class ExternalPaymentFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.PAYMENT_CONFIRMATION

    /**
     * The outline secondary button offers another payment method; the fragment sets what a click
     * on it does.
     */
    val priceBreakdownModel = PriceBreakdownModel().apply {
        secondaryButtonModel = ButtonModel().apply {
            componentStyle = OnLightOutlineButtonStyle()
            buttonText = MNString.fromStringRes(R.string.select_new_payment_method)
        }
    }

    // Read from the onboarding credentials on every access, so a plan picked on an earlier
    // screen is picked up.
    val bundle: BundleData get() = ExternalOnboarding.getUserCredentials().bundle
    /**
     * Reading both here at call time means a plan stored by the toggle listener is the one bought.
     */
    val plan: PlanData get() = ExternalOnboarding.getUserCredentials().plan

    // The purchase button advances, so the footer only offers back.
    override val footerModel: ExternalOnboardingFooterModel? = super.footerModel?.apply {
        // Evaluated once, when the model is built; a later change in canGoBack does not update the
        // back button. If super has no footer, there is none.
        isBackButtonVisible = strategy.canGoBack()
        isNextButtonVisible = false
    }

    /**
     * Hands the strategy type to this model's strategy.
     */
    fun beginStrategy(strategyType: ExternalOnboardingStrategy) {
        strategy.beginStrategy(strategyType)
    }

    /**
     * Returns to the plan choice, where another plan or payment can be picked.
     */
    fun beginMoreBuyingOptions() {
        goBack()
    }

    /**
     * Buys the plan; once bought the flow moves on and [onComplete] runs. A plan that no longer
     * exists sends the member to the membership status.
     */
    fun executePurchaseAndContinue(fragment: MBFragment, onComplete: MNAction) {
        Timber.d("Buying Bundle [%s] with selected plan [%s]...", bundle.name, plan.name)
        // Navigation from the fragment is blocked before the request starts. This method never
        // sets it back, so the success action and error handler are the only place that can.
        fragment.canNavigate = false
        // The bundle token from the deep link context may be null. The two nulls after it are left
        // unset.
        NetworkPresenter.buyBundle(
            fragment,
            bundle.id,
            plan.id,
            DeepLinkContext.bundleTokenOrNull,
            null,
            null,
            PaymentOnboardingAction(fragment, this, onComplete, 0),
            PurchaseErrorHandler<CommandError>(fragment, onComplete, this) as MNConsumer<CommandError>
        )
    }
}
