/*
 * Drives the screening-questions screen from the shared InternalOnboarding.requestAccess state.
 * refresh builds one answer model per question, and each edit is written back to requestAccess and
 * recomputes whether Continue is enabled. Continue shows the spinner, submits the answers and, on
 * success, moves to the pending-approval alert. The header shows the focused question as a
 * fraction, and toggleBusy makes the spinner and the question list swap visibility.
 */
package com.syrino.android.features.onboarding.internal.screens.user.questions

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.component.spinner.SpinnerModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.screens.user.questions.components.InternalQuestionAnswerModel
import com.syrino.android.features.onboarding.internal.screens.user.questions.components.InternalScreeningQuestionsModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.views.SpinnerView

internal open class InternalScreeningQuestionsFragmentModel(
    handler: SubscriptionHandler
) : BaseInternalOnboardingFragmentModel(handler) {
    override val screen = InternalOnboardingScreen.SCREENING_QUESTIONS
    /**
     * This is configured once from the parent's footer. If that footer is null, Continue is never
     * set up and updateSubmitEnabled does nothing. Continue starts disabled until
     * updateSubmitEnabled runs.
     */
    override val footerModel: InternalOnboardingFooterModel? =
        super.footerModel?.apply {
            isNextButtonVisible = true
            nextButtonText = MNString.fromStringRes(R.string.continue_text)
            isNextButtonEnabled = false
            onNextClickHandler = {
                toggleBusy(true)
                performSubmitAnswers {
                    toggleBusy(false)
                    // Goes to the pending-approval alert only after a successful submit, because
                    // only the success callback of performSubmitAnswers runs onComplete.
                    InternalOnboarding.controller.goToAlertPendingApproval()
                }
            }
        }

    val spinnerModel = SpinnerModel().apply {
        color = SpinnerView.Color.LIGHT
    }

    val screeningQuestionsModel = InternalScreeningQuestionsModel().apply {
        // The composite reports a zero-based index, which updateQuestionPosition turns into the
        // header's one-based count.
        onFocusChangedHandler = MNBiConsumer { _, index ->
            updateQuestionPosition(index)
        }
    }

    fun beginQuestionsFetch() {
        refresh()
        // Enablement is read from requestAccess rather than from the rebuilt list, so stored
        // answers count immediately.
        updateSubmitEnabled()
    }

    override fun onSetupHeaderModel(model: InternalOnboardingHeaderModel) {
        super.onSetupHeaderModel(model)
        model.subTitle = MNString.fromStringRes(R.string.internal_screening_questions_subtitle)
    }

    /**
     * The success path rechecks enablement before onComplete. The failure path only hides the
     * spinner and stays on this screen.
     */
    fun performSubmitAnswers(onComplete: MNAction) {
        InternalOnboarding.requestAccess.submitProfileQuestionAnswers(
            handler,
            {
                updateSubmitEnabled()
                onComplete.run()
            },
            { toggleBusy(false) }
        )
    }

    fun refresh() {
        // Clearing first stops repeated resumes from adding duplicate entries.
        screeningQuestionsModel.clearQuestions()
        for (question in InternalOnboarding.requestAccess.questions.values) {
            InternalQuestionAnswerModel().apply {
                questionId = question.id
                questionText = question.text
                // This prefills any answer already stored for this question id.
                answerText = InternalOnboarding.requestAccess.getAnswer(question.id)
                isRequired = question.isRequired
                // Each change is stored right away, so answers survive leaving the screen, and
                // Continue turns on once every required answer is filled.
                onAnswerChangedHandler = MNBiConsumer { _, answer ->
                    InternalOnboarding.requestAccess.answerQuestion(question.id, answer)
                    updateSubmitEnabled()
                }
            }.also(screeningQuestionsModel::addQuestion)
        }
        // The header resets to the first question; with five questions it shows 1/5.
        updateQuestionPosition(0)
        screeningQuestionsModel.markDirty()
        // This ends any busy state left from a submit, hiding the spinner and showing the list.
        toggleBusy(false)
    }

    fun toggleBusy(busy: Boolean) {
        if (busy) {
            screeningQuestionsModel.gone()
            spinnerModel.show()
        } else {
            spinnerModel.gone()
            screeningQuestionsModel.show()
        }
    }

    fun updateQuestionPosition(position: Int) {
        headerModel?.apply {
            // Adding one converts the zero-based position: focus on index 2 with 4 questions shows
            // 3/4.
            formatSecondaryTitleAsFraction(position + 1, InternalOnboarding.requestAccess.questionCount)
            markDirty()
        }
    }

    fun updateSubmitEnabled() {
        footerModel?.apply {
            val requestAccess = InternalOnboarding.requestAccess
            // With no questions, Continue stays disabled even if the required-answers check
            // passes.
            isNextButtonEnabled = requestAccess.hasQuestions && requestAccess.allRequiredQuestionsAnswered
            markDirty()
        }
    }
}
