/*
 * Hosts the pending-approval-only alert. It asks the strategy for the ALERT_PENDING_APPROVAL model
 * and casts it to the Only subclass. It then starts invite-request monitoring on every resume and
 * stops it on every stop.
 */
package com.syrino.android.features.onboarding.internal.screens.user.questions

import com.syrino.android.features.onboarding.internal.BaseInternalAlertFragment
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen

internal class InternalAlertPendingApprovalOnlyFragment : BaseInternalAlertFragment() {
    override fun onResume() {
        super.onResume()
        (viewModel as InternalAlertPendingApprovalOnlyFragmentModel).startInviteRequestUpdateMonitoring()
    }

    override fun onStop() {
        super.onStop()
        (viewModel as InternalAlertPendingApprovalOnlyFragmentModel).stopInviteRequestUpdateMonitoring()
    }

    override fun onSetupViewModel(): InternalAlertPendingApprovalOnlyFragmentModel {
        // If the strategy returns any other model type for this screen, this cast throws
        // ClassCastException, and the same cast is repeated in onResume and onStop.
        return strategy.createViewModel(this, InternalOnboardingScreen.ALERT_PENDING_APPROVAL)
            as InternalAlertPendingApprovalOnlyFragmentModel
    }
}
