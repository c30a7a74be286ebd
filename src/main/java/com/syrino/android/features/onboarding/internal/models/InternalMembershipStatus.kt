/*
 * Holds the fetched internal membership status for one bundle and turns it into an
 * InternalMembershipProblem that the onboarding flow acts on. diagnose first checks locally
 * whether the current user already owns the bundle named in InternalOnboarding.paymentInfo. Only
 * if not does it fetch the status through NetworkPresenter, store it in statusData and run
 * computeProblem. refreshMembershipStatus fetches for a given bundle id and also writes the
 * fetched bundle and its first plan back into the shared payment info before computing. statusData
 * and problem are mutable state that each successful fetch overwrites.
 */
package com.syrino.android.features.onboarding.internal.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData.GateType
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalMembershipProblem
import com.syrino.android.features.onboarding.internal.models.rest.response.InternalMembershipStatusData
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessStatusData
import com.syrino.android.presenters.utils.SubscriptionHandler

import timber.log.Timber

class InternalMembershipStatus {
    /**
     * Each successful fetch and each clear replace this whole object. It starts as an empty
     * InternalMembershipStatusData, so the getters below read its defaults before any fetch.
     */
    var statusData = InternalMembershipStatusData()
    private val requestAccessStatus = RequestAccessStatusData()
    /**
     * Stays UNKNOWN until diagnose or computeProblem assigns it, and clear sets it back to
     * UNKNOWN.
     */
    var problem = InternalMembershipProblem.UNKNOWN
    var isSwitchingBundles: Boolean = false

    val bundleName: String get() = statusData.bundle.name

    fun getFirstPlan(): PlanData = statusData.bundle.firstPlan

    fun isFirstPlanFree(): Boolean = getFirstPlan().isFree()

    fun isFirstPlanTokenGated(): Boolean = getFirstPlan().isTokenGated()

    fun isNonpaidBundle(): Boolean = statusData.bundle.isNonpaid

    fun getTokenName(): String = getFirstPlan().tokenGate.tokenName

    /**
     * Combines the two gate flags of statusData. Both true gives QUESTIONS_WITH_APPROVAL, only
     * profileQuestionsGateRequired gives QUESTIONS_ONLY, only approvalGateRequired gives
     * APPROVAL_ONLY, and neither gives GATELESS.
     */
    val gateType: GateType get() {
        return when {
            statusData.approvalGateRequired && statusData.profileQuestionsGateRequired -> GateType.QUESTIONS_WITH_APPROVAL
            statusData.profileQuestionsGateRequired -> GateType.QUESTIONS_ONLY
            statusData.approvalGateRequired -> GateType.APPROVAL_ONLY
            else -> GateType.GATELESS
        }
    }

    /**
     * Reads the invite request's rejectionReason directly and does not depend on the value of
     * problem.
     */
    val problemDescription: String get() = statusData.inviteRequest.rejectionReason

    /**
     * Resets problem and statusData but leaves isSwitchingBundles untouched.
     */
    fun clear() {
        Timber.d("Clearing Previous Diagnostic Data...")
        problem = InternalMembershipProblem.UNKNOWN
        statusData = InternalMembershipStatusData()
    }

    fun isEmpty(): Boolean = statusData.isEmpty()

    // Derives the membership problem from the gate configuration and the invite request status.
    fun computeProblem() {
        // Branches are tested top to bottom and the first match wins, so the gate checks run
        // before the invite status is read. Example: a bundle with only the approval gate and
        // status approved fails every earlier branch, because the questions gate is off and the
        // status is not pending. It reaches the approved branch, where gateType APPROVAL_ONLY
        // yields PAID_APPROVAL_PENDING_PAYMENT.
        when {
            // With no gate at all the result is PAID_GATELESS_PENDING_PAYMENT, whatever the invite
            // status holds.
            !statusData.profileQuestionsGateRequired && !statusData.approvalGateRequired -> {
                problem = InternalMembershipProblem.PAID_GATELESS_PENDING_PAYMENT
            }
            statusData.profileQuestionsGateRequired && !statusData.approvalGateRequired && !statusData.profileQuestionsAnswered -> {
                problem = InternalMembershipProblem.PAID_QUESTIONS_UNANSWERED
            }
            // An answered questions-only bundle lands here only if its questions are all required,
            // all optional, or the shared requestAccess reports every required question answered.
            // Otherwise it falls through to the status checks, where gateType QUESTIONS_ONLY ends
            // in UNKNOWN.
            statusData.profileQuestionsGateRequired && !statusData.approvalGateRequired && (
                    statusData.bundle.allQuestionsRequired || statusData.bundle.allQuestionsOptional || InternalOnboarding.requestAccess.allRequiredQuestionsAnswered
                    ) -> {
                problem = InternalMembershipProblem.PAID_QUESTIONS_PENDING_PAYMENT
            }
            // Status strings are compared exactly. Once the gate branches fail, any value other
            // than pending, approved or rejected ends in the final UNKNOWN branch.
            statusData.approvalGateRequired && !statusData.profileQuestionsGateRequired && statusData.inviteRequest.status == "pending" -> {
                problem = InternalMembershipProblem.PAID_APPROVAL_PENDING
            }
            statusData.approvalGateRequired && statusData.profileQuestionsGateRequired && !statusData.profileQuestionsAnswered -> {
                problem = InternalMembershipProblem.PAID_QUESTIONS_AND_APPROVAL_UNANSWERED
            }
            statusData.approvalGateRequired && statusData.profileQuestionsGateRequired && statusData.profileQuestionsAnswered && statusData.inviteRequest.status == "pending" -> {
                problem = InternalMembershipProblem.PAID_QUESTIONS_AND_APPROVAL_PENDING
            }
            statusData.inviteRequest.status == "approved" -> {
                problem = when (gateType) {
                    GateType.APPROVAL_ONLY -> InternalMembershipProblem.PAID_APPROVAL_PENDING_PAYMENT
                    GateType.QUESTIONS_WITH_APPROVAL -> InternalMembershipProblem.QUESTIONS_AND_APPROVAL_PENDING_PAYMENT
                    else -> {
                        Timber.e("Request for approval was approved but not sure of the gate type to be approved on.")
                        InternalMembershipProblem.UNKNOWN
                    }
                }
            }
            statusData.inviteRequest.status == "rejected" -> {
                problem = when (gateType) {
                    GateType.APPROVAL_ONLY -> InternalMembershipProblem.PAID_APPROVAL_DENIED
                    GateType.QUESTIONS_WITH_APPROVAL -> InternalMembershipProblem.PAID_QUESTIONS_AND_APPROVAL_DENIED
                    else -> {
                        Timber.e("Request for approval was rejected but not sure of the gate type to be rejected on.")
                        InternalMembershipProblem.UNKNOWN
                    }
                }
            }
            else -> {
                Timber.e("Request for approval was neither approved nor rejected.")
                problem = InternalMembershipProblem.UNKNOWN
            }
        }
    }

    /**
     * Reports the problem through onSuccess, or a network failure through onError. When the user
     * already holds the bundle, no request is made and NONE is reported at once.
     */
    fun diagnose(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<InternalMembershipProblem>,
        onError: MNConsumer<CommandError>
    ) {
        // Clearing first means a failed fetch leaves statusData empty and problem at
        // STALE_MEMBERSHIP_STATUS, rather than keeping an earlier result.
        clear()

        Timber.d("Determining status of Internal Onboarding...")
        Timber.d("Computing Problem...")

        problem = when {
            // Ownership is checked against the bundle id in InternalOnboarding.paymentInfo, not
            // against statusData, which is still empty at this point.
            User.current().hasAcquiredBundle(InternalOnboarding.paymentInfo.bundle.id) -> {
                Timber.d("Membership Valid for Bundle. No Problems.")
                InternalMembershipProblem.NONE
            }
            else -> InternalMembershipProblem.STALE_MEMBERSHIP_STATUS
        }

        if (problem != InternalMembershipProblem.NONE) {
            Timber.d("Problem Detected! - $problem")
            when (problem) {
                InternalMembershipProblem.STALE_MEMBERSHIP_STATUS -> {
                    Timber.d("Fetching Internal Membership Status...")
                    val bundleId = InternalOnboarding.paymentInfo.bundle.id
                    NetworkPresenter.fetchInternalMembershipStatus(
                        handler,
                        bundleId,
                        { status ->
                            statusData = status
                            // Unlike refreshMembershipStatus, this path does not copy the fetched
                            // bundle into paymentInfo.
                            computeProblem()
                            onSuccess.accept(problem)
                        },
                        { error ->
                            onError.accept(error)
                        }
                    )
                }
                else -> {
                    onSuccess.accept(problem)
                }
            }
        } else {
            Timber.d("No membership problems found.")
            onSuccess.accept(problem)
        }
    }

    /**
     * Does not call clear, so the previous statusData and problem stay readable until the fetch
     * returns. On error they are left unchanged.
     */
    fun refreshMembershipStatus(
        handler: SubscriptionHandler,
        bundleId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        NetworkPresenter.fetchInternalMembershipStatus(
            handler,
            bundleId,
            { status ->
                statusData = status
                // Runs before computeProblem and overwrites the shared payment info with the
                // fetched bundle and its first plan.
                applyBundlePlan(status, status.bundle.firstPlan)
                computeProblem()
                onSuccess.run()
            },
            { error -> onError.accept(error) },
        )
    }

    fun cancelProgress(
        handler: SubscriptionHandler,
        bundleId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // Only the server-side status is deleted. statusData and problem in this object keep their
        // current values.
        NetworkPresenter.deleteInternalMembershipStatus(
            handler, bundleId,
            { onSuccess.run() },
            { error -> onError.accept(error) }
        )
    }

    companion object {
        // Copies the fetched bundle into the onboarding payment info together with the given plan.
        fun applyBundlePlan(statusData: InternalMembershipStatusData, plan: PlanData) {
            val pInfo = InternalOnboarding.paymentInfo
            // Builds a fresh BundleData holding only id, name, archivedAt and avatarUrls from the
            // fetched bundle. Every other field keeps its BundleData default.
            val bundleData = with (BundleData()) {
                id = statusData.bundle.id
                name = statusData.bundle.name
                archivedAt = statusData.bundle.archivedAt
                avatarUrls = statusData.bundle.avatarUrls
                this
            }
            pInfo.setBundlePlanAndInviteToken(bundleData, plan)
        }
    }
}
