package com.syrino.android.features.onboarding.external.screens.user.questions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipProblem
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil

/**
 * The pending-approval alert of a paid network's approval gate, where approval is read from the
 * membership status.
 */
class ExternalAlertPendingApprovalOnlyFragmentModel(handler: SubscriptionHandler) : ExternalAlertPendingApprovalFragmentModel(handler) {

    companion object {
        // Diagnoses the membership again and moves on once nothing blocks it.
        fun checkApprovalStatus(model: ExternalAlertPendingApprovalOnlyFragmentModel) {
            // Only NONE moves forward. Any other problem keeps this screen with no message, and
            // only a failed diagnosis shows an error dialog.
            AppSession.membershipStatus.diagnose(
                model.handler,
                MNConsumer<ExternalMembershipProblem> { problem ->
                    if (problem == ExternalMembershipProblem.NONE) model.goForward()
                },
                MNConsumer<CommandError> { error -> DialogUtil.showError(error) }
            )
        }
    }
}
