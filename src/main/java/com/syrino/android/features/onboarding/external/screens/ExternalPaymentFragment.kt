/*
 * Builds the payment confirmation body: a spacer, then a price breakdown composite that a
 * PriceBreakdownDriver fills from the view model's bundle and plan. The driver's confirm and
 * toggle listeners and the secondary button's action are all bound to this fragment. The keyboard
 * is hidden before the breakdown is added and rendered.
 */
package com.syrino.android.features.onboarding.external.screens

import app.delay.PaymentAction
import app.delay.PlanSelectionConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.payments.components.PriceBreakdownComposite
import com.syrino.android.features.payments.components.PriceBreakdownDriver
import com.syrino.android.features.payments.data.PriceBreakdownPayload
import com.syrino.android.ui.components.DividerComponent

/**
 * @see ExternalPaymentFragmentModel
 */
class ExternalPaymentFragment : BaseExternalOnboardingComponentFragment<ExternalPaymentFragmentModel>()
{
    /**
     * Set in onSetupComponents; reading it earlier throws.
     */
    lateinit var priceBreakdown: PriceBreakdownComposite
    /**
     * Null until onSetupComponents has run.
     */
    var priceBreakdownDriver: PriceBreakdownDriver? = null

    /**
     * The fragment is the model's SubscriptionHandler.
     */
    override fun onSetupViewModel(): ExternalPaymentFragmentModel = ExternalPaymentFragmentModel(this)

    override fun onSetupComponents()
    {
        super.onSetupComponents()

        // The secondary button opens the other ways to buy.
        priceBreakdown = PriceBreakdownComposite(viewModel.priceBreakdownModel).apply {
            model.onSecondaryButtonClicked = PaymentAction(this@ExternalPaymentFragment, 0)
        }
        // Added first, so the spacer sits above the breakdown.
        addBodyComponent(DividerComponent.spaceDivider(R.dimen.distance_6x))

        // The payload is built from the bundle and plan that are current when the screen is set
        // up.
        val driver = PriceBreakdownDriver(
            priceBreakdown,
            PriceBreakdownPayload.create(viewModel.bundle, viewModel.plan),
            true,
            ContrastStyle.LIGHT
        )
        // Confirming buys the plan; picking another plan stores it on the onboarding credentials.
        driver.setOnConfirmClickListener(PlanSelectionConsumer<PlanData>(this, 0) as MNConsumer<PlanData>)
        driver.setOnToggleListener(PlanSelectionConsumer<PlanData>(this, 1) as MNConsumer<PlanData>)
        // Stored only after both listeners are attached.
        priceBreakdownDriver = driver

        AppUtil.hideKeyboard()
        addBodyComponent(priceBreakdown)
        // Rendered after being added to the body.
        priceBreakdown.renderAndPopulate()
    }
}
