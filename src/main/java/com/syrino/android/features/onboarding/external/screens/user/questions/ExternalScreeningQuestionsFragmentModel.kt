/*
 * Holds the state behind the screening questions screen: a spinner, a list of question models, and
 * header and footer settings. refresh rebuilds the list from ExternalOnboarding.requestAccess and
 * wires each answer edit back into that shared object and into the Done button's enabled state,
 * while focus changes move the header's fraction. Subclasses supply the fetch, the submit call and
 * the analytics event.
 */
package com.syrino.android.features.onboarding.external.screens.user.questions

import com.syrino.android.R
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.component.spinner.SpinnerModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.user.questions.components.ExternalQuestionAnswerModel
import com.syrino.android.features.onboarding.external.screens.user.questions.components.ExternalScreeningQuestionsModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.views.SpinnerView

abstract class ExternalScreeningQuestionsFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.SCREENING_QUESTIONS

    /**
     * Configures whatever footer the base class provides. If that is null there is no Done button
     * and updateSubmitEnabled does nothing. The button starts disabled.
     */
    override val footerModel: ExternalOnboardingFooterModel? =
        super.footerModel?.apply {
            isNextButtonVisible = true
            nextButtonText = MNString.fromStringRes(R.string.done)
            setNextButtonEnabled(false)
            // This runs only on click, after spinnerModel and screeningQuestionsModel below have
            // been initialised, so using them through toggleBusy is fine. The spinner stays
            // visible until the subclass invokes onComplete.
            onNextClickHandler = MNAction {
                toggleBusy(true)
                performSubmitAnswers(MNAction { toggleBusy(false) })
            }
        }

    // Each kind of screening (paid or private) reports its own view event.
    abstract override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel?

    val spinnerModel = SpinnerModel().apply {
        color = SpinnerView.Color.LIGHT
    }
    val screeningQuestionsModel = ExternalScreeningQuestionsModel().apply {
        onFocusChangedHandler = MNBiConsumer { _, questionPosition ->
            headerModel?.run {
                // questionPosition is zero-based, so focusing the third of five questions passes 3
                // and 5.
                formatSecondaryTitleAsFraction(questionPosition + 1, ExternalOnboarding.requestAccess.questionCount)
                markDirty()
            }
        }
    }

    //region Model
    override fun onSetupHeaderModel(model: ExternalOnboardingHeaderModel) {
        super.onSetupHeaderModel(model)
        model.subTitle = MNString.fromStringRes(R.string.external_onboarding_question_screening_questions_subtitle)
    }
    //endregion Model

    abstract fun beginQuestionsFetch()

    //region Model State
    fun refresh() {
        with(screeningQuestionsModel) {
            clearQuestions()
            // Clearing first means the list holds only the current questions, in the order of
            // questions.values.
            ExternalOnboarding.requestAccess.questions.values.forEach {
                val questionAnswer = ExternalQuestionAnswerModel().apply {
                    questionId = it.id
                    questionText = it.text
                    // Prefills any answer already recorded, so a rebuild keeps earlier input.
                    answerText = ExternalOnboarding.requestAccess.getAnswer(it.id)
                    isRequired = it.isRequired
                    // Each edit is written to the shared request before the Done button is
                    // re-evaluated, so the check sees the new answer.
                    onAnswerChangedHandler = MNBiConsumer { _, answer ->
                        ExternalOnboarding.requestAccess.answerQuestion(it.id, answer)
                        updateSubmitEnabled()
                    }
                }
                addQuestion(questionAnswer)
            }
            headerModel?.apply {
                // After a rebuild the header restarts at the first question.
                formatSecondaryTitleAsFraction(1, ExternalOnboarding.requestAccess.questionCount)
                markDirty()
            }
            markDirty()
        }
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

    fun updateSubmitEnabled() {
        footerModel?.let {
            // Enabled only when requestAccess reports both hasQuestions and
            // allRequiredQuestionsAnswered.
            it.setNextButtonEnabled(ExternalOnboarding.requestAccess.run {
                hasQuestions && allRequiredQuestionsAnswered
            })
            it.markDirty()
        }
    }
    //endregion Model State

    //region API Calls
    abstract fun performSubmitAnswers(onComplete: MNAction)
    //endregion API Calls
}
