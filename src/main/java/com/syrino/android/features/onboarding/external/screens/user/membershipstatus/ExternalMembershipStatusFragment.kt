/*
 * Builds the membership status screen from its model and ties the model's refresh and invite
 * request monitoring to the fragment lifecycle. The body holds the signed-in-as row and the status
 * step. The footer holds four buttons with standard margins, and the model decides which of them
 * are visible. Monitoring that starts in onResume is stopped in onStop.
 */
package com.syrino.android.features.onboarding.external.screens.user.membershipstatus

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsComponent
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.components.ExternalMembershipStatusStepComponent

/**
 * Membership status screen: who is signed in, the diagnosed status, and the buttons that resolve it.
 */
class ExternalMembershipStatusFragment
    : BaseExternalOnboardingComponentFragment<ExternalMembershipStatusFragmentModel>() {

    // The status is diagnosed again each time the screen comes back.
    override fun onResume() {
        super.onResume()
        // refreshStatus hides the primary, secondary and restore buttons first, so only sign out
        // stays in the footer until a diagnosis returns.
        viewModel.refreshStatus()
        // This runs on every resume, so each start is paired with the
        // stopInviteRequestUpdateMonitoring call in onStop.
        viewModel.startInviteRequestUpdateMonitoring()
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        addBodyComponent(ExternalSignedInAsComponent(viewModel.signedInAsModel).apply {
            withBottomMarginRes(R.dimen.standard_margin)
        })
        addBodyComponent(ExternalMembershipStatusStepComponent(viewModel.statusComponent))
    }

    override fun onSetupFooterComponents() {
        super.onSetupFooterComponents()
        // The list order sets the footer order: primary, secondary, restore, sign out.
        listOf(viewModel.primaryButton, viewModel.secondaryButton, viewModel.restoreMembershipButton, viewModel.signOutButton)
            .forEach {
                addFooterComponent(ButtonComponent(it).apply {
                    withHorizontalMarginsRes(R.dimen.standard_margin)
                    withVerticalMarginRes(R.dimen.standard_margin)
                })
            }
    }

    override fun onStop() {
        super.onStop()
        viewModel.stopInviteRequestUpdateMonitoring()
    }

    override fun onSetupViewModel(): ExternalMembershipStatusFragmentModel {
        // The cast throws if the strategy returns another model type for MEMBERSHIP_STATUS.
        return strategy.createViewModel(this, ExternalOnboardingScreen.MEMBERSHIP_STATUS) as ExternalMembershipStatusFragmentModel
    }
}
