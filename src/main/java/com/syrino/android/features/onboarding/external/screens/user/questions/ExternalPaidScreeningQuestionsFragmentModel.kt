package com.syrino.android.features.onboarding.external.screens.user.questions

import app.actions.ContextualAction

import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil

/**
 * Screening questions of a paid network's bundle: the questions come with the membership status,
 * and the answers are sent for the chosen bundle.
 */
class ExternalPaidScreeningQuestionsFragmentModel(handler: SubscriptionHandler) : ExternalScreeningQuestionsFragmentModel(handler) {

    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel? =
        ViewScreenAnalyticsEventModel.createEventModelWithIntermediateNetwork(ViewScreenEvent.PAID_SCREENING_QUESTIONS, ObjectType.MEMBER_FUNNEL)

    // The bundle's questions are already held from the membership status.
    override fun beginQuestionsFetch() {
        // No fetch: the held questions are rebuilt, then the submit state is set from them.
        refresh()
        updateSubmitEnabled()
    }

    // Success runs onComplete and moves forward; failure shows the error and runs onComplete.
    override fun performSubmitAnswers(onComplete: MNAction) {
        // Answers are sent with the id of the bundle held in the user credentials.
        NetworkPresenter.submitProfileQuestionAnswers(
            handler,
            ExternalOnboarding.requestAccess.toRequestAccessBody(),
            ExternalOnboarding.userCredentials.bundle.id,
            ContextualAction(onComplete, this, 22),
            MNConsumer<CommandError> { error ->
                DialogUtil.showError(error)
                // onComplete runs on failure too, so whatever it ends does not stay pending after
                // an error.
                onComplete.run()
            }
        )
    }
}
