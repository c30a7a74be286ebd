/*
 * Describes one row of the internal membership status screen: a display state, a title and an
 * optional subtitle as MNString, and an optional action run when the row is executed. The
 * companion factories fix the title resource for each kind of row and let the caller choose the
 * state. The exceptions are the two plan-not-available rows, which are always TROUBLE. Only
 * createChoosePlan wires a built-in action. createContinueQuestions, createEditAnswers and
 * createApproved accept an action from the caller, and the rest leave it null.
 */
package com.syrino.android.features.onboarding.internal.models

import app.onboarding.callbacks.NavigationAction

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.internal.models.constants.InternalMembershipStatusStepState

/**
 * As a data class, its equality, hashCode and copy cover all four properties, including onExecute.
 * subtitle stays MNString.EMPTY for every factory below.
 */
data class InternalMembershipStatusStep(
    val state: InternalMembershipStatusStepState,
    val title: MNString,
    val subtitle: MNString = MNString.EMPTY,
    val onExecute: MNAction? = null
) {
    companion object {
        /**
         * Tapping this step begins plan modification (NavigationAction kind 9).
         */
        fun createChoosePlan(state: InternalMembershipStatusStepState): InternalMembershipStatusStep =
            InternalMembershipStatusStep(
                state = state,
                title = MNString.fromStringRes(R.string.internal_membership_status_step_choose_plan),
                onExecute = NavigationAction(9)
            )

        /**
         * No action is attached, so execute on this step does nothing. The same holds for the
         * view-plans, unable-to-join, request-declined, approval-pending, confirm-access and
         * confirm-payment steps.
         */
        fun createConnectWallet(state: InternalMembershipStatusStepState): InternalMembershipStatusStep =
            InternalMembershipStatusStep(
                state = state,
                title = MNString.fromStringRes(R.string.internal_membership_status_step_connect_wallet)
            )

        fun createViewPlansOnWeb(state: InternalMembershipStatusStepState): InternalMembershipStatusStep =
            InternalMembershipStatusStep(
                state = state,
                title = MNString.fromStringRes(R.string.internal_membership_status_step_view_plans_on_web)
            )

        fun createUnableToJoin(state: InternalMembershipStatusStepState): InternalMembershipStatusStep =
            InternalMembershipStatusStep(
                state = state,
                title = MNString.fromStringRes(R.string.internal_membership_status_step_unable_to_join)
            )

        fun createRequestDeclined(state: InternalMembershipStatusStepState): InternalMembershipStatusStep =
            InternalMembershipStatusStep(
                state = state,
                title = MNString.fromStringRes(R.string.internal_membership_status_step_request_declined)
            )

        /**
         * onExecute defaults to null, so a caller that omits it gets a step whose execute does
         * nothing.
         */
        fun createContinueQuestions(state: InternalMembershipStatusStepState, onExecute: MNAction? = null): InternalMembershipStatusStep =
            InternalMembershipStatusStep(
                state = state,
                title = MNString.fromStringRes(R.string.internal_membership_status_step_continue_questions),
                onExecute = onExecute
            )

        /**
         * Has the same shape as createContinueQuestions; only the title resource differs.
         */
        fun createEditAnswers(state: InternalMembershipStatusStepState, onExecute: MNAction? = null): InternalMembershipStatusStep =
            InternalMembershipStatusStep(
                state = state,
                title = MNString.fromStringRes(R.string.internal_membership_status_step_edit_answers),
                onExecute = onExecute
            )

        fun createApprovalPending(state: InternalMembershipStatusStepState): InternalMembershipStatusStep =
            InternalMembershipStatusStep(
                state = state,
                title = MNString.fromStringRes(R.string.internal_membership_status_step_approval_pending)
            )

        /**
         * The caller decides what tapping an approved step leads to by passing onExecute.
         */
        fun createApproved(state: InternalMembershipStatusStepState, onExecute: MNAction? = null): InternalMembershipStatusStep =
            InternalMembershipStatusStep(
                state = state,
                title = MNString.fromStringRes(R.string.internal_membership_status_step_approved),
                onExecute = onExecute
            )

        fun createConfirmAccess(state: InternalMembershipStatusStepState): InternalMembershipStatusStep =
            InternalMembershipStatusStep(
                state = state,
                title = MNString.fromStringRes(R.string.internal_membership_status_step_confirm_access)
            )

        fun createConfirmPayment(state: InternalMembershipStatusStepState): InternalMembershipStatusStep =
            InternalMembershipStatusStep(
                state = state,
                title = MNString.fromStringRes(R.string.internal_membership_status_step_confirm_payment)
            )

        /**
         * The state is fixed to TROUBLE, so callers cannot give this row any other state.
         */
        fun createPlanNotAvailable(): InternalMembershipStatusStep =
            InternalMembershipStatusStep(
                state = InternalMembershipStatusStepState.TROUBLE,
                title = MNString.fromStringRes(R.string.internal_membership_status_step_plan_not_available)
            )

        /**
         * Uses the same fixed TROUBLE state as createPlanNotAvailable, with an Android-specific
         * title.
         */
        fun createPlanNotAvailableOnAndroid(): InternalMembershipStatusStep =
            InternalMembershipStatusStep(
                state = InternalMembershipStatusStepState.TROUBLE,
                title = MNString.fromStringRes(R.string.internal_membership_status_step_plan_not_available_on_android)
            )
    }

    /**
     * Runs onExecute when one was set and otherwise returns without doing anything.
     */
    fun execute() {
        onExecute?.run()
    }
}
