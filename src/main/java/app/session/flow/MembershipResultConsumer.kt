/*
 * Handles a membership-related result in one of two modes, fixed by which constructor built the
 * instance: the token constructor sets kind 0 and the membership-status constructor sets kind 1.
 * In kind 0 the resolved user token is compared with the token stored for networkId. A match
 * activates that session. A mismatch ends the old session and hands off to
 * SessionActivationConsumer. With no stored token, the new one is stored and the deferred action
 * runs. In kind 1 the fetched status is either reused or replaced by a newly created one. Errors
 * from either follow-up call reach callback through FetchResultConsumer.
 */
package app.session.flow

import callbacks.DispatchConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessAnswerListData
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatus
import com.syrino.android.features.onboarding.internal.models.rest.response.InternalMembershipStatusData
import com.syrino.android.presenters.utils.SubscriptionHandler
import app.responses.FetchResultConsumer
import app.dispatch5.CallbackDispatcher2
import timber.log.Timber
import java.io.Serializable

/**
 * Membership-resolution consumers:
 *  - kind 0: receives the user token resolved from a MUAT and switches to,
 *    replaces or injects the session for [networkId].
 *  - kind 1: receives the fetched internal membership status and either reuses it
 *    (fetching profile question answers when needed) or creates a new one.
 */
class MembershipResultConsumer<T> : MNConsumer<T>, Serializable {
    /**
     * Only the constructors set this value. Any value other than 0 falls into the membership
     * branch of acceptThrows.
     */
    val kind: Int
    /**
     * Holds the token string in kind 0 and the InternalMembershipStatus in kind 1. Only the kind 1
     * branch casts it back.
     */
    val status: Any
    val subscriptions: SubscriptionHandler
    val networkId: Long
    /**
     * The kind 0 constructor only accepts a DeferredSessionAction here, so the cast in
     * acceptThrows holds for that kind.
     */
    val onComplete: MNAction
    /**
     * Stored through an unchecked cast and recast to narrower consumer types at each use. A wrong
     * generic type therefore only shows up when the consumer is invoked.
     */
    val callback: MNConsumer<Any?>

    constructor(
        membershipStatus: InternalMembershipStatus,
        subscriptions: SubscriptionHandler,
        networkId: Long,
        onComplete: MNAction,
        callback: MNConsumer<*>
    ) {
        this.kind = 1
        this.status = membershipStatus
        this.subscriptions = subscriptions
        this.networkId = networkId
        this.onComplete = onComplete
        @Suppress("UNCHECKED_CAST")
        this.callback = callback as MNConsumer<Any?>
    }

    constructor(
        muatToken: String,
        networkId: Long,
        subscriptions: SubscriptionHandler,
        callback: MNConsumer<*>,
        onComplete: DeferredSessionAction
    ) {
        this.kind = 0
        this.status = muatToken
        this.networkId = networkId
        this.subscriptions = subscriptions
        @Suppress("UNCHECKED_CAST")
        this.callback = callback as MNConsumer<Any?>
        this.onComplete = onComplete
    }

    override fun acceptThrows(data: T) {
        when (this.kind) {
            0 -> {
                // This cast throws ClassCastException if a kind 0 consumer is handed any result
                // other than UserTokenData.
                data as UserTokenData
                Timber.d("Resolved User Token from MUAT")
                val inflightLogInNetworkID = this.networkId
                // If the stored token equals the resolved tokenString, the existing session is
                // activated as is, and the token store is not written.
                if (AppSession.hasUserToken(inflightLogInNetworkID) && AppSession.getUserToken(inflightLogInNetworkID) == data.tokenString) {
                    Timber.d("User session identical to MUAT-resolved session. Switching to Session...")
                    AppSession.activateSession(this.subscriptions, inflightLogInNetworkID, this.callback as MNConsumer<AppSessionResult?>)
                } else {
                    val action = this.onComplete as DeferredSessionAction
                    if (AppSession.hasUserToken(inflightLogInNetworkID)) {
                        Timber.d("Terminating existing session...")
                        // The return keeps the injection below from running.
                        // SessionActivationConsumer receives the resolved token data and the
                        // deferred action, so it can continue once termination completes.
                        AppSession.terminateSession(this.subscriptions, inflightLogInNetworkID, true, SessionActivationConsumer(inflightLogInNetworkID, data, action))
                        return
                    }
                    Timber.d("Injecting new session and activating...")
                    // With no token stored for this network, the token is written first and the
                    // deferred action runs straight away.
                    AppSession.setUserToken(inflightLogInNetworkID, data.tokenString)
                    MNCallback.safeInvoke(action)
                }
            }
            else -> {
                data as InternalMembershipStatusData
                val membershipStatus = this.status as InternalMembershipStatus
                // Reuse needs non-empty data whose planId equals the onboarding payment plan id.
                // For example, empty data or a different plan skips to
                // createInternalMembershipStatus below.
                if (!data.isEmpty() && data.planId == InternalOnboarding.paymentInfo.plan.id) {
                    if (membershipStatus.statusData.profileQuestionsAnswered) {
                        // DispatchConsumer receives the answers along with the fetched data and
                        // the status. The return skips the local update, so statusData stays
                        // unchanged on this path.
                        NetworkPresenter.fetchProfileQuestionAnswers(this.subscriptions, membershipStatus.statusData.bundle.id, DispatchConsumer(data, this.onComplete, 27, membershipStatus) as MNConsumer<RequestAccessAnswerListData>, FetchResultConsumer(4, this.callback as MNConsumer<Any>))
                        return
                    }
                    // The questions are set before statusData is replaced and onComplete runs, so
                    // onComplete sees both updates.
                    InternalOnboarding.requestAccess.setQuestions(data.bundle.profileQuestions)
                    membershipStatus.statusData = data
                    this.onComplete.run()
                    return
                }
                // Reached when the fetched status cannot be reused. CallbackDispatcher2 receives
                // the created status along with the held membership status and onComplete.
                NetworkPresenter.createInternalMembershipStatus(this.subscriptions, this.networkId, InternalOnboarding.paymentInfo.plan.id, InternalOnboarding.paymentInfo.bundleInviteToken, CallbackDispatcher2(membershipStatus, this.onComplete, 19) as MNConsumer<InternalMembershipStatusData>, FetchResultConsumer(3, this.callback as MNConsumer<Any>))
            }
        }
    }
}
