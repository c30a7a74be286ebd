/*
 * Works out which onboarding problem keeps the current user out of a network, and holds the data
 * that decision needs. diagnose is the entry point: it resets state with clear and refreshes the
 * user, then runs computeProblem. When that yields STALE_MEMBERSHIP_STATUS and a handler is given,
 * it fetches the membership status and runs computeProblem a second time. computeProblem branches
 * on the user's standing and the network's kind, handing private networks to reviewRequestAccess
 * and paid ones to diagnosePaidGate. The result lives in the shared problem field, which
 * computeProblem also reads, so its value before each call matters.
 */
package com.syrino.android.features.onboarding.external.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipProblem
import com.syrino.android.features.onboarding.external.models.rest.response.ExternalMembershipStatusData
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessStatusData
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

/**
 * Handles diagnosis of what type of membership it is and what it needs from the user on
 * membership-specific screens.
 */
class ExternalMembershipStatus {
    /**
     * Replaced whole by each create or fetch callback; clear resets it to a default instance, and
     * isEmpty reports on it.
     */
    var membershipStatusData = ExternalMembershipStatusData()
    /**
     * No code in this class fills it; clear resets it, and for private networks computeProblem
     * treats an empty value as not yet fetched and answers STALE_REQUEST_ACCESS.
     */
    var requestAccessStatus = RequestAccessStatusData()
    /**
     * Written by computeProblem, reviewRequestAccess and diagnosePaidGate, but also read: the paid
     * half-account branch of computeProblem uses it to tell a first pass (UNKNOWN after clear)
     * from a second pass after a fetch (STALE_MEMBERSHIP_STATUS).
     */
    var problem = ExternalMembershipProblem.UNKNOWN
    /**
     * Only reset by clear within this class; nothing shown here reads it.
     */
    var isSwitchingBundles = false

    companion object {
        // Stores the fetched bundle and the given plan in the user credentials if no bundle is set yet.
        fun cacheBundlePlan(membershipStatusData: ExternalMembershipStatusData, plan: PlanData) {
            // Leaves an already stored bundle untouched, so the first bundle cached wins over
            // later fetches.
            if (ExternalOnboarding.userCredentials.bundle.isEmpty()) {
                // Builds a fresh BundleData carrying just id, name and archivedAt from the fetched
                // bundle; every other field keeps its BundleData() default.
                ExternalOnboarding.userCredentials.setBundlePlanAndInviteToken(BundleData().apply {
                    id = membershipStatusData.bundle.id
                    name = membershipStatusData.bundle.name
                    archivedAt = membershipStatusData.bundle.archivedAt
                }, plan)
            }
        }
    }

    val bundleName: String
        get() = membershipStatusData.bundle.name

    /**
     * True for the outcomes computeProblem decides from user state and network kind alone: BANNED
     * for a banned user, or REMOVED for a removed user of a secret network.
     */
    val hasCriticalProblem: Boolean
        get() = User.current().isBanned
                || (User.current().isRemoved && Network.current().isSecret())

    val problemDescription: String
        get() = when {
            // Paid is tested before private, so a network for which both hold takes the invite
            // request's reason; any other network yields an empty string.
            Network.current().isPaid() -> membershipStatusData.inviteRequest.rejectionReason
            Network.current().isPrivate() -> requestAccessStatus.rejectionReason
            else -> String.empty()
        }

    fun isNonpaidBundle() = membershipStatusData.bundle.isNonpaid

    val gateType: BundleThinData.GateType
        get() {
            // Derived from the fetched membership flags only when the intermediate network is
            // paid; for example, approval required with no questions gives APPROVAL_ONLY, while a
            // non-paid network is GATELESS whatever the flags say.
            return if (Network.intermediate(true).isPaid()) {
                when {
                    // The two-flag case must come first, since either single-flag branch below
                    // would also match when both flags are set.
                    membershipStatusData.approvalGateRequired &&
                            membershipStatusData.profileQuestionsGateRequired ->
                        BundleThinData.GateType.QUESTIONS_WITH_APPROVAL

                    membershipStatusData.profileQuestionsGateRequired ->
                        BundleThinData.GateType.QUESTIONS_ONLY

                    membershipStatusData.approvalGateRequired ->
                        BundleThinData.GateType.APPROVAL_ONLY

                    else -> BundleThinData.GateType.GATELESS
                }
            } else {
                BundleThinData.GateType.GATELESS
            }
        }

    /**
     * This and the plan helpers below read the bundle inside membershipStatusData, so before any
     * fetch they reflect a default ExternalMembershipStatusData.
     */
    val firstPlan: PlanData
        get() = membershipStatusData.bundle.firstPlan

    fun isFirstPlanFree() = firstPlan.isFree()

    val tokenName: String
        get() = firstPlan.tokenGate.tokenName



    fun isFirstPlanTokenGated() = firstPlan.isTokenGated()

    val isEmpty: Boolean
        get() = membershipStatusData.isEmpty()

    /** Creates an external membership status on the backend for the given bundle and plan. */
    fun createMembershipStatus(
        handler: SubscriptionHandler,
        bundleId: Long,
        planId: Long,
        bundleInviteToken: String? = null,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // On success the created data is stored and refreshMembershipStatus runs. On a paid
        // network that fetch overwrites the data and caches the bundle plan. Otherwise the created
        // data stays and onSuccess fires at once. An error from either call reaches onError.
        NetworkPresenter.createExternalMembershipStatus(
            handler,
            bundleId,
            planId,
            bundleInviteToken,
            { data ->
                membershipStatusData = data
                refreshMembershipStatus(handler, onSuccess, onError)
            },
            onError
        )
    }

    /** Sets the membership status without creating a membership_status via the backend. **/
    fun refreshMembershipStatus(
        handler: SubscriptionHandler,
        onSuccess: MNAction, onError: MNConsumer<CommandError>
    ) {
        // Non-paid networks skip the fetch, so success is reported at once and
        // membershipStatusData keeps its current value, which is the default right after clear.
        if (!Network.intermediate(true).isPaid()) {
            onSuccess.run()
            return
        }

        NetworkPresenter.fetchExternalMembershipStatus(
            handler,
            { data ->
                membershipStatusData = data
                // Caches the bundle with its first plan only when the credentials hold no bundle
                // yet; see cacheBundlePlan.
                cacheBundlePlan(data, data.bundle.firstPlan)
                onSuccess.run()
            },
            { error ->
                onError.accept(error)
            }
        )
    }

    /* Examines membership data up until a private tribe's approval gate and extrapolates the
     * problem.
     **/
    private fun reviewRequestAccess() {
        // Unanswered required questions take precedence over whatever status the request carries.
        if (ExternalOnboarding.requestAccess.hasQuestions && !ExternalOnboarding.requestAccess.allRequiredQuestionsAnswered) {
            problem = ExternalMembershipProblem.PRIVATE_QUESTIONS_UNANSWERED
            return
        }
        // Any status string not listed below leaves problem at its previous value.
        when (requestAccessStatus.status) {
            "pending" -> {
                Timber.d("Request Access Pending!")
                problem = ExternalMembershipProblem.PRIVATE_APPROVAL_PENDING
            }
            "approved" -> {
                Timber.d("Request Access Approved!")
                problem = ExternalMembershipProblem.NONE
            }
            "rejected" -> {
                // The member has been rejected access. This is always unrecoverable.
                Timber.d("Request Access Rejected (Unrecoverable)!")
                problem = ExternalMembershipProblem.PRIVATE_REQUEST_DENIED
            }
            "invalid", "" -> {
                // An invalid or empty status cannot be recovered from.
                Timber.d("Request Access Invalid State (Unrecoverable)!")
                problem = ExternalMembershipProblem.UNKNOWN
            }
        }
    }

    /** The major function of external membership status. If the refreshed user is a member then
     * they have no problems. Otherwise, categorize what type of problem they have.
     */
    fun computeProblem() {
        Timber.d("Computing Problem...")
        // Branches in order: member, banned, removed, then everyone else, whom the markers call
        // half-account users; the first match decides.
        if (User.current().isMember()) {
            // Even a member is held back with NEEDS_TO_CONFIRM_NAME until the name is confirmed.
            if (User.current().needsToConfirmName) {
                Timber.d("User needs to confirm name")
                problem = ExternalMembershipProblem.NEEDS_TO_CONFIRM_NAME
            }
            else {
                Timber.d("Membership Valid. No Problems.")
                problem = ExternalMembershipProblem.NONE
            }
            /******
             * Removed Users
             ******/
        } else if (User.current().isBanned) {
            // A banned user is always unrecoverable.
            Timber.d("User Banned (Unrecoverable)!")
            problem = ExternalMembershipProblem.BANNED

        } else if (User.current().isRemoved && !User.current().isBanned) {

            when {
                // Network kinds are tested in this order, so a network reporting several kinds is
                // classed by the first check that holds; for example, an SSO network that is also
                // private gives REJOIN.
                Network.current().isSSO || Network.current().isPublic() -> {
                    // A removed user of an SSO or public network can always rejoin.
                    Timber.d("User Not a Member (Removed; Recoverable)!")
                    problem = ExternalMembershipProblem.REJOIN
                }
                Network.current().isSecret() -> {
                    // A removed user of a secret network cannot recover.
                    Timber.d("User Removed (Unrecoverable)!")
                    problem = ExternalMembershipProblem.REMOVED
                }
                Network.current().isPrivate() -> {
                    // Returning early keeps reviewRequestAccess from running on empty request
                    // data.
                    if (requestAccessStatus.isEmpty()) {
                        // The request access status has not been fetched yet.
                        Timber.d("Fetching Request Access Needed (Removed; Intermediate)!")
                        problem = ExternalMembershipProblem.STALE_REQUEST_ACCESS
                        return
                    }
                    reviewRequestAccess()
                }
                Network.current().isPaid() -> {
                    // The membership status has to be fetched if the user still needs to pay.
                    Timber.d("User Select Plan Required (Removed; Recoverable)!")
                    // STALE_MEMBERSHIP_STATUS makes diagnose fetch the membership status and call
                    // computeProblem again; a removed user who need not pay gets UNKNOWN.
                    problem =
                        if (User.current().needsToPay) {
                            Timber.d("User was removed from network but don't have enough" +
                                " information to understand why. Fetching from Membership Status endpoint for " +
                                "more information.")
                            ExternalMembershipProblem.STALE_MEMBERSHIP_STATUS
                        } else {
                            ExternalMembershipProblem.UNKNOWN
                        }
                }
                else -> {
                    Timber.d("Unknown Membership Problem (Removed; Unrecoverable)!")
                    problem = ExternalMembershipProblem.UNKNOWN
                }
            }
            /******
             * Half-Account Users
             ******/
        } else {

            // Covers users who are neither members nor banned nor removed.
            when {
                Network.current().isSSO || Network.current().isPublic() -> {
                    // A half-account user of an SSO or public network can always rejoin.
                    Timber.d("User Not a Member (Half Account; Recoverable)!")
                    problem = ExternalMembershipProblem.REJOIN
                }
                Network.current().isSecret() -> {
                    // Nothing can be done in the app for a half-account in a secret network.
                    Timber.d("Secret Network Half-Account (Unrecoverable)!")
                    problem = ExternalMembershipProblem.UNKNOWN
                }
                Network.current().isPrivate() -> {
                    if (requestAccessStatus.isEmpty()) {
                        // The request access status has not been fetched yet.
                        Timber.d("Fetching Request Access needed (Intermediate)!")
                        problem = ExternalMembershipProblem.STALE_REQUEST_ACCESS
                        return
                    }
                    reviewRequestAccess()
                }
                Network.current().isPaid() -> {
                    // This relies on the two-pass order in diagnose. After clear, the first pass
                    // sees UNKNOWN and requests a fetch by setting STALE_MEMBERSHIP_STATUS. After
                    // the fetch, the second pass sees that value and diagnoses the paid gate. Any
                    // other prior value is logged and reset to UNKNOWN.
                    when (problem) {
                        ExternalMembershipProblem.STALE_MEMBERSHIP_STATUS -> {
                            diagnosePaidGate()
                        }
                        ExternalMembershipProblem.UNKNOWN -> {
                            // The membership status has to be fetched before a paid gate can be diagnosed.
                            problem = ExternalMembershipProblem.STALE_MEMBERSHIP_STATUS
                        }
                        else -> {
                            Timber.e("Paid network experienced unknown problem code during diagnosis")
                            problem = ExternalMembershipProblem.UNKNOWN
                        }
                    }
                }
                else -> {
                    Timber.d("Unknown Half-Account State (Unrecoverable)!")
                    problem = ExternalMembershipProblem.UNKNOWN
                }
            }

        }
    }

    /**
     * Determines the problem that is causing the gating from the fetched membership status.
     */
    fun diagnosePaidGate() {
        // Invariant: User must exist within a paid tribe if executing this function.
        with (membershipStatusData) {
            // Branches are tried top to bottom and the first match wins, so their order sets
            // priority: payment for a gateless bundle, then question and approval states, then the
            // invite request's final status. Example: questions required, no approval, questions
            // answered and bundle.allQuestionsOptional true skips the unanswered branch and gives
            // PAID_QUESTIONS_PENDING_PAYMENT.
            when {

                // A gateless bundle for a user who does not need to pay falls through to the
                // invite request checks below.
                User.current().needsToPay && !profileQuestionsGateRequired && !approvalGateRequired -> {
                    problem = ExternalMembershipProblem.PAID_GATELESS_PENDING_PAYMENT
                }

                profileQuestionsGateRequired && !approvalGateRequired && !profileQuestionsAnswered -> {
                    problem = ExternalMembershipProblem.PAID_QUESTIONS_UNANSWERED
                }

                // Reached only with profileQuestionsAnswered true, since the branch above catches
                // the unanswered case; if none of the three bundle or request checks holds,
                // evaluation continues below.
                profileQuestionsGateRequired && !approvalGateRequired &&
                    (bundle.allQuestionsRequired || bundle.allQuestionsOptional ||
                        ExternalOnboarding.requestAccess.allRequiredQuestionsAnswered) -> {

                    problem = ExternalMembershipProblem.PAID_QUESTIONS_PENDING_PAYMENT
                }

                approvalGateRequired && !profileQuestionsGateRequired && inviteRequest.status == "pending" -> {
                    problem = ExternalMembershipProblem.PAID_APPROVAL_PENDING
                }

                approvalGateRequired && profileQuestionsGateRequired && !profileQuestionsAnswered -> {
                    problem = ExternalMembershipProblem.PAID_QUESTIONS_AND_APPROVAL_UNANSWERED
                }

                approvalGateRequired && profileQuestionsGateRequired && profileQuestionsAnswered &&
                    inviteRequest.status == "pending" -> {
                    problem = ExternalMembershipProblem.PAID_QUESTIONS_AND_APPROVAL_PENDING
                }

                // Approval results are checked only after the pending cases, and the bundle's own
                // gateType, not the membership flags, picks which payment step follows.
                inviteRequest.status == "approved"  -> {
                    when (bundle.gateType) {

                        BundleThinData.GateType.APPROVAL_ONLY -> {
                            problem = ExternalMembershipProblem.PAID_APPROVAL_PENDING_PAYMENT
                        }
                        BundleThinData.GateType.QUESTIONS_WITH_APPROVAL  -> {
                            problem = ExternalMembershipProblem.PAID_QUESTIONS_AND_APPROVAL_PENDING_PAYMENT
                        }
                        else -> {
                            // The approved request has no gate type that leads to payment.
                            Timber.e("Request for approval was approved but not sure of the gate type to be approved on.")
                            problem = ExternalMembershipProblem.UNKNOWN
                        }
                    }
                }

                // A rejection maps to a denied problem only for the two gate types that include
                // approval.
                inviteRequest.status == "rejected" -> {
                    when (bundle.gateType) {

                        BundleThinData.GateType.APPROVAL_ONLY -> {
                            problem = ExternalMembershipProblem.PAID_APPROVAL_DENIED
                        }
                        BundleThinData.GateType.QUESTIONS_WITH_APPROVAL  -> {
                            problem = ExternalMembershipProblem.PAID_QUESTIONS_AND_APPROVAL_DENIED
                        }
                        else -> {
                            // The rejected request has no gate type to continue the onboarding flow with.
                            Timber.e("Request for approval was rejected but not sure of the gate type to be rejected on.")
                            problem = ExternalMembershipProblem.UNKNOWN
                        }
                    }

                }
                else -> {
                    // Reached, for example, when only an approval gate is required and the invite
                    // request status is neither pending, approved nor rejected.
                    Timber.e("Request for approval was neither approved nor rejected.")
                    problem = ExternalMembershipProblem.UNKNOWN
                }
            }
        }
    }

    /**
     * Returns every diagnostic field to its initial value; diagnose calls this first so that a
     * leftover problem cannot steer the paid branch of computeProblem.
     */
    fun clear() {
        Timber.d("Clearing Previous Diagnostic Data...")
        problem = ExternalMembershipProblem.UNKNOWN
        requestAccessStatus = RequestAccessStatusData()
        membershipStatusData = ExternalMembershipStatusData()
        isSwitchingBundles = false
    }

    /**
     * Refreshes the current user and determines their membership problem in relation to the
     * current network.
     */
    fun diagnose(handler: SubscriptionHandler?,
                 onSuccess: MNConsumer<ExternalMembershipProblem>,
                 onError: MNConsumer<CommandError>) {
        clear()
        Timber.d("Determining Membership Status...")
        // computeProblem runs only after the user refresh succeeds, since its branches read
        // User.current(); a refresh error goes straight to onError.
        User.current().refresh(handler, MNAction {
            computeProblem()
            // With no handler no fetch can be made, so the caller receives STALE_MEMBERSHIP_STATUS
            // itself. Example: a half-account user on a paid network gets STALE in the first pass,
            // then the fetch runs, then the second pass returns diagnosePaidGate's result.
            if (problem == ExternalMembershipProblem.STALE_MEMBERSHIP_STATUS && handler != null) {
                // Fetch the membership status and diagnose again with it.
                refreshMembershipStatus(handler, MNAction {
                    // Second pass over the fetched data; whatever problem it leaves is what
                    // onSuccess receives.
                    computeProblem()
                    onSuccess.accept(problem)
                }, onError)
            } else {
                onSuccess.accept(problem)
            }
        }, onError)
    }

}
