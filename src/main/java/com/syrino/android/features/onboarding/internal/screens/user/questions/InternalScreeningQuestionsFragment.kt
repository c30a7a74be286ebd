/*
 * Hosts the screening-questions screen. It gets its model from the strategy for
 * SCREENING_QUESTIONS and adds a spinner and the questions composite to the body. On each resume
 * it rebuilds the question list and then starts invite-request monitoring. On stop it halts that
 * monitoring.
 */
package com.syrino.android.features.onboarding.internal.screens.user.questions

import com.syrino.android.app.component.spinner.SpinnerComponent
import com.syrino.android.features.onboarding.internal.BaseInternalOnboardingFragment
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.screens.user.questions.components.InternalScreeningQuestionsComposite

internal class InternalScreeningQuestionsFragment : BaseInternalOnboardingFragment<InternalScreeningQuestionsFragmentModel>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        // The spinner is added before the composite, and the model's toggleBusy decides which of
        // the two is visible.
        addBodyComponent(SpinnerComponent(viewModel.spinnerModel))
        addBodyComponent(InternalScreeningQuestionsComposite(viewModel.screeningQuestionsModel))
    }

    override fun onResume() {
        super.onResume()
        // The questions are rebuilt on every resume, so answers already stored in requestAccess
        // fill the list again after returning to this screen.
        viewModel.beginQuestionsFetch()
        viewModel.startInviteRequestUpdateMonitoring()
    }

    override fun onStop() {
        super.onStop()
        viewModel.stopInviteRequestUpdateMonitoring()
    }

    override fun onSetupViewModel(): InternalScreeningQuestionsFragmentModel {
        return strategy.createViewModel(this, InternalOnboardingScreen.SCREENING_QUESTIONS)
            as InternalScreeningQuestionsFragmentModel
    }
}
