/*
 * Builds the payment confirmation screen and an extension that expands or collapses a collapsible
 * container. onSetupComponents wraps the view model's priceBreakdownModel in a
 * PriceBreakdownComposite, sends its secondary button to the view model, then onAddPriceBreakdown
 * builds a payload from the view model's bundle, plan and customer data and attaches a driver. The
 * driver's confirm listener starts the purchase through the view model. Every onResume sets
 * canNavigate to false, and only the purchase completion callback sets it back to true.
 */
package com.syrino.android.features.onboarding.internal.screens

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.features.onboarding.internal.BaseInternalOnboardingFragment
import com.syrino.android.features.payments.components.PriceBreakdownComposite
import com.syrino.android.features.payments.components.PriceBreakdownDriver
import com.syrino.android.features.payments.data.PriceBreakdownPayload
import com.syrino.android.ui.components.CollapsibleContainerComponent
import com.syrino.android.ui.components.CollapsibleContainerModel
import com.syrino.android.ui.components.DividerComponent

@StabilityInferred(parameters = 0)
/**
 * The internal onboarding Payment confirmation screen.
 *
 * Displays the selected plan and cost of the selected bundle, with options to switch or confirm.
 */
class InternalPaymentFragment : BaseInternalOnboardingFragment<InternalPaymentFragmentModel>() {
    /**
     * Assigned in onSetupComponents; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var priceBreakdown: PriceBreakdownComposite
    /**
     * Only assigned at the end of onAddPriceBreakdown; the listeners are wired on the local driver
     * before this.
     */
    lateinit var priceBreakdownDriver: PriceBreakdownDriver

    /*region Lifecycle Callbacks*/
    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so a purchase must complete again before
        // navigation is allowed.
        canNavigate = false
    }
    /*endregion*/

    override fun onSetupComponents() {
        super.onSetupComponents()

        // The composite uses the view model's model, so the outline style and text set there are
        // what the secondary button shows.
        priceBreakdown = (PriceBreakdownComposite(viewModel.priceBreakdownModel))
            .apply {
                model.onSecondaryButtonClicked = MNAction { viewModel.onSecondaryButtonClicked() }
            }

        // Must run after priceBreakdown is assigned, because the driver and margins below use it.
        onAddPriceBreakdown()
    }

    override fun onSetupViewModel() = InternalPaymentFragmentModel(this)

    private fun onAddPriceBreakdown() {
        addBodyComponent(DividerComponent.spaceDivider(R.dimen.distance_6x))

        // bundle and plan are getters on the shared payment info, so the payload reflects the
        // selection at the moment this runs.
        val priceBreakdownPayload = PriceBreakdownPayload.create(
            viewModel.bundle,
            viewModel.plan,
            viewModel.customerData
        )
        val driver = PriceBreakdownDriver(
            priceBreakdown,
            priceBreakdownPayload,
            true,
            ContrastStyle.LIGHT
        )
        driver.setOnConfirmClickListener {
            // The view model runs this action from both the success and the failure callback, so
            // navigation is re-enabled however the purchase ends.
            viewModel.executePurchaseAndContinue(this) { canNavigate = true }
        }
        driver.setOnToggleListener { AppUtil.hideKeyboard() }

        priceBreakdown
            .withTopMarginRes(2131166570)
            .withBottomMarginRes(R.dimen.distance_3x)

        AppUtil.hideKeyboard()

        priceBreakdownDriver = driver

        // The composite joins the body before it is rendered and populated.
        addBodyComponent(priceBreakdown)
        priceBreakdown.renderAndPopulate()
    }
}

/**
 * Expands the container, clearing its header error and content summary, or collapses it and shows the summary
 * supplied by [onGetContentSummary].
 */
fun CollapsibleContainerComponent<*, *>.handleExpansion(
    expand: Boolean,
    onGetContentSummary: (CollapsibleContainerComponent<*, *>) -> String
) {
    // Both branches cast model to CollapsibleContainerModel, so a container with another model
    // type throws ClassCastException. onGetContentSummary is only called when collapsing.
    if (expand) {
        (model as CollapsibleContainerModel).apply {
            hasHeaderError = false
            clearContentSummary()
        }
    } else {
        (model as CollapsibleContainerModel).collapseAndSetContentSummary(onGetContentSummary(this))
    }
}
