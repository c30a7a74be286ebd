/*
 * Narrows the pending-approval alert so that invite-request monitoring begins only after a
 * membership status refresh for the current payment bundle succeeds. The overridden start passes a
 * success callback that goes through the companion's checkApprovalStatus, which calls a private
 * helper that runs the base class's start. A failed refresh runs an empty callback, so monitoring
 * stays off.
 */
package com.syrino.android.features.onboarding.internal.screens.user.questions

import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderModel
import com.syrino.android.presenters.utils.SubscriptionHandler

internal class InternalAlertPendingApprovalOnlyFragmentModel(
    handler: SubscriptionHandler
) : InternalAlertPendingApprovalFragmentModel(handler) {
    companion object {
        // Runs once the membership status refresh succeeds: the regular monitoring starts.
        fun checkApprovalStatus(model: InternalAlertPendingApprovalOnlyFragmentModel) {
            model.startBaseMonitoring()
        }
    }

    /**
     * The private wrapper lets the companion reach the parent's implementation; calling the
     * override instead would request another refresh and never start monitoring.
     */
    private fun startBaseMonitoring() = super.startInviteRequestUpdateMonitoring()

    override fun onSetupHeaderModel(model: InternalOnboardingHeaderModel) {
        super.onSetupHeaderModel(model)
        // This is assigned after the parent's setup, so it replaces any super title the parent
        // set.
        model.superTitle = fallbackBundleTitle
    }

    override fun startInviteRequestUpdateMonitoring() {
        // Refresh the membership status first; the regular monitoring starts once it succeeds
        InternalOnboarding.membershipStatus.refreshMembershipStatus(
            handler,
            InternalOnboarding.paymentInfo.bundle.id,
            { checkApprovalStatus(this) },
            { }
        )
    }
}
