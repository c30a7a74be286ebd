package com.syrino.android.features.onboarding.external.screens.user.questions

import app.actions.ContextualAction
import app.dispatch3.RequestAccessMapper
import app.ui.dispatch.UiActionRunner

import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessStatusData
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil

/**
 * Screening questions of a private network's access request: the questions and any earlier
 * answers are fetched from the request status, and the answers are sent with the request.
 */
class ExternalPrivateScreeningQuestionsFragmentModel(handler: SubscriptionHandler) : ExternalScreeningQuestionsFragmentModel(handler) {

    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel? =
        ViewScreenAnalyticsEventModel.createEventModelWithIntermediateNetwork(ViewScreenEvent.PRIVATE_SCREENING_QUESTIONS, ObjectType.MEMBER_FUNNEL)

    // Fills the questions and earlier answers, then rebuilds the list; a failure shows the held ones.
    override fun beginQuestionsFetch() {
        // Marks the screen busy before the request status loads.
        toggleBusy(true)
        NetworkPresenter.fetchRequestAccessStatus(
            handler,
            MNConsumer<RequestAccessStatusData> { RequestAccessMapper(ExternalOnboarding.requestAccess, UiActionRunner(this, 1), 0).accept(it) },
            MNConsumer<CommandError> { error ->
                DialogUtil.showError(error)
                // On failure, the questions already held are shown instead.
                refresh()
                updateSubmitEnabled()
            }
        )
    }

    // Success runs onComplete and moves forward; failure shows the error and runs onComplete.
    override fun performSubmitAnswers(onComplete: MNAction) {
        // Unlike the paid screen, no bundle id goes with these answers.
        NetworkPresenter.submitRequestAccessAnswers(
            handler,
            ExternalOnboarding.requestAccess.toRequestAccessBody(),
            ContextualAction(onComplete, this, 23),
            MNConsumer<CommandError> { error ->
                DialogUtil.showError(error)
                // onComplete runs on failure too, so whatever it ends does not stay pending after
                // an error.
                onComplete.run()
            }
        )
    }
}
