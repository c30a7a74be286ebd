/*
 * Holds the state and actions for the payment confirmation screen. bundle and plan are read from
 * InternalOnboarding.paymentInfo on every access rather than stored. executePurchaseAndContinue
 * hands the purchase to PaymentController and runs the same completion action on both outcomes.
 * The model also fills the header with the bundle title and a buy-now subtitle, and shows the
 * footer without a next button.
 */
package com.syrino.android.features.onboarding.internal.screens

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.outline.OnLightOutlineButtonStyle
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.components.PriceBreakdownModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.MBFragment
import timber.log.Timber

@StabilityInferred(parameters = 0)
class InternalPaymentFragmentModel(
    handler: SubscriptionHandler
) : BaseInternalOnboardingFragmentModel(handler) {
    override val screen = InternalOnboardingScreen.PAYMENT_CONFIRMATION

    /**
     * Shared with the fragment's PriceBreakdownComposite; the fragment attaches the click action
     * to this secondary button.
     */
    val priceBreakdownModel = PriceBreakdownModel().apply {
        secondaryButtonModel = ButtonModel().apply {
            componentStyle = OnLightOutlineButtonStyle()
            buttonText = MNString.fromStringRes(R.string.select_new_payment_method)
        }
    }
    /**
     * Starts as a default-constructed CustomerData, and nothing in this class replaces it, so the
     * payload gets this value unless a caller assigns one.
     */
    var customerData: CustomerData = CustomerData()
    /**
     * Not cached: each read goes back to the shared payment info, so a later change to the
     * selection is seen here.
     */
    val bundle: BundleData get() = InternalOnboarding.paymentInfo.bundle
    val plan: PlanData get() = InternalOnboarding.paymentInfo.plan

    fun executePurchaseAndContinue(
        paymentFragment: MBFragment,
        onProcessingComplete: MNAction,
    ) {
        Timber.d("Buying Bundle [%s] with selected plan [%s]...", bundle.name, plan.name)

        // Only the plan's id is passed. The success and failure lambdas are identical, so the
        // caller cannot tell the two outcomes apart.
        PaymentController.buyBundle(
            paymentFragment,
            bundle,
            plan.id,
            null,
            { onProcessingComplete.run() },
            { onProcessingComplete.run() }
        )
    }

    fun onSecondaryButtonClicked() {
        // The payment method button leaves this screen through the base model's goBack.
        goBack()
    }

    /**
     * Only delegates to the base model.
     */
    override fun onFooterBackClicked() {
        super.onFooterBackClicked()
    }

    override fun onSetupHeaderModel(model: InternalOnboardingHeaderModel)
    {
        super.onSetupHeaderModel(model)
        model.apply {
            // fallbackBundleTitle comes from the base model.
            superTitle = fallbackBundleTitle
            subTitle = MNString.fromStringRes(R.string.buy_now)
        }
    }

    /**
     * The visibility flags are applied again on each read; if the base model has no footer, this
     * returns null.
     */
    override val footerModel: InternalOnboardingFooterModel?
        get() = super.footerModel?.apply {
            // The back button is shown only when the strategy allows going back; next stays hidden
            // because the price breakdown's confirm button starts the purchase.
            isBackButtonVisible = strategy.canGoBack()
            isNextButtonVisible = false
        }
}
