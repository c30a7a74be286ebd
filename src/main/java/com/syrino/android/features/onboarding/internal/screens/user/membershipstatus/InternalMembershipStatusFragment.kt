/*
 * Builds the onboarding membership status screen. The body holds a spinner, a steps composite and
 * a problem text, and the footer holds two buttons and a cancel-progress control, all bound to
 * models from one view model. That view model refreshes the status and starts invite request
 * update monitoring in onResume, then stops monitoring in onStop.
 */
package com.syrino.android.features.onboarding.internal.screens.user.membershipstatus

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.spinner.SpinnerComponent
import com.syrino.android.features.onboarding.internal.BaseInternalOnboardingFragment
import com.syrino.android.features.onboarding.internal.component.CancelProgressComponent
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components.InternalMembershipStatusComposite
import com.syrino.android.ui.components.TextComponent

class InternalMembershipStatusFragment :
    BaseInternalOnboardingFragment<InternalMembershipStatusFragmentModel>() {

    override fun onResume() {
        super.onResume()
        // The status is refreshed before monitoring starts, so each resume begins from a fresh
        // status.
        viewModel.refreshStatus()
        viewModel.startInviteRequestUpdateMonitoring()
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        addBodyComponent(SpinnerComponent(viewModel.spinnerModel))
        addBodyComponent(InternalMembershipStatusComposite(viewModel.stepsModel))
        addBodyComponent(TextComponent(viewModel.problemDescriptionModel))
    }

    override fun onSetupFooterComponents() {
        addFooterComponent(
            ButtonComponent(viewModel.primaryCallToActionModel)
                .withHorizontalMarginsRes(R.dimen.medium_margin)
        )

        // Unlike the primary button, this one also gets vertical margins.
        addFooterComponent(
            ButtonComponent(viewModel.secondaryCallToActionModel)
                .withHorizontalMarginsRes(R.dimen.medium_margin)
                .withVerticalMarginRes(R.dimen.medium_margin)
        )

        addFooterComponent(
            CancelProgressComponent(viewModel.cancelProgressModel)
                .withVerticalMarginRes(R.dimen.medium_margin)
        )
    }

    override fun onStop() {
        super.onStop()
        // Ends the monitoring that onResume starts.
        viewModel.stopInviteRequestUpdateMonitoring()
    }

    /**
     * The cast expects the strategy to return this model type for MEMBERSHIP_STATUS. Any other
     * type throws ClassCastException.
     */
    override fun onSetupViewModel(): InternalMembershipStatusFragmentModel =
        strategy.createViewModel(this, InternalOnboardingScreen.MEMBERSHIP_STATUS) as InternalMembershipStatusFragmentModel
}
