/*
 * Continues external onboarding once a membership status has arrived. Kind 0 handles a fetched
 * status. It creates a new one when the data is empty or tied to another plan, fetches profile
 * question answers when the questions were answered, and otherwise stores the data and runs the
 * action. Any other kind stores the status, sets the request-access questions and refreshes the
 * current user. In each request the consumer is wrapped in CodedConsumer with its own number: 21,
 * 17 or 18.
 */
package app.dispatch3

import app.callbacks.ActionWrapper
import app.dispatch2.CodedConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.models.ExternalMembershipStatus
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.rest.response.ExternalMembershipStatusData
import com.syrino.android.presenters.utils.SubscriptionHandler

import java.io.Serializable

import app.callbacks.DispatchConsumer

// Handles a fetched (kind 0) or newly created membership status.
class MembershipStatusConsumer<T : Any>(
    val status: ExternalMembershipStatus,
    val handler: SubscriptionHandler,
    val action: MNAction,
    val consumer: MNConsumer<*>,
    val kind: Int,
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(o: T) {
        val externalMembershipStatusData = o as ExternalMembershipStatusData
        when (kind) {
            0 -> {
                // An empty record, or one whose planId differs from the stored credentials' plan,
                // leads to creation with the stored bundle, plan and invite token. For example,
                // data for another plan id is not reused.
                if (externalMembershipStatusData.isEmpty()
                    || externalMembershipStatusData.planId != ExternalOnboarding.userCredentials.plan.id
                ) {
                    status.createMembershipStatus(
                        handler,
                        ExternalOnboarding.userCredentials.bundle.id,
                        ExternalOnboarding.userCredentials.plan.id,
                        ExternalOnboarding.userCredentials.bundleInviteToken,
                        ActionWrapper(4, action),
                        CodedConsumer(21, consumer)
                    )
                } else if (externalMembershipStatusData.profileQuestionsAnswered) {
                    // The answers are fetched for the record's bundle. The record, status and
                    // action go to a kind-5 DispatchConsumer.
                    NetworkPresenter.fetchProfileQuestionAnswers(
                        handler,
                        externalMembershipStatusData.bundle.id,
                        DispatchConsumer(
                            externalMembershipStatusData,
                            status,
                            action,
                            5
                        ),
                        CodedConsumer(17, consumer)
                    )
                } else {
                    ExternalOnboarding
                        .requestAccess.setQuestions(externalMembershipStatusData.bundle.profileQuestions)
                    // The data is stored before action.run(), so the action can read it.
                    status.membershipStatusData = externalMembershipStatusData
                    action.run()
                }
            }
            else -> {
                // membershipStatusData is set first because the next line reads the questions back
                // from it.
                status.membershipStatusData = externalMembershipStatusData
                ExternalOnboarding
                    .requestAccess.setQuestions(status.membershipStatusData.bundle.profileQuestions)
                User.current()
                    .refresh(handler, ActionWrapper(3, action), CodedConsumer(18, consumer))
            }
        }
    }
}
