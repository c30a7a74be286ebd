/*
 * Hosts the screening questions step of external onboarding, with its state kept in a model
 * obtained from the shared strategy. On each resume it asks the model to fetch questions and to
 * start watching the invite request, and it stops that watching in onStop. The body holds a
 * spinner and the question list, and the model decides which of the two is visible.
 */
package com.syrino.android.features.onboarding.external.screens.user.questions

import com.syrino.android.app.component.spinner.SpinnerComponent
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.user.questions.components.ExternalScreeningQuestionsComposite

/**
 * @see ExternalScreeningQuestionsFragmentModel
 */
class ExternalScreeningQuestionsFragment : BaseExternalOnboardingComponentFragment<ExternalScreeningQuestionsFragmentModel>() {

    //region Lifecycle
    override fun onResume() {
        super.onResume()
        viewModel.beginQuestionsFetch()
        viewModel.startInviteRequestUpdateMonitoring()
    }

    override fun onStop() {
        super.onStop()
        viewModel.stopInviteRequestUpdateMonitoring()
    }
    //endregion Lifecycle

    //region View
    override fun onSetupComponents() {
        super.onSetupComponents()
        addBodyComponent(SpinnerComponent(viewModel.spinnerModel))
        addBodyComponent(ExternalScreeningQuestionsComposite(viewModel.screeningQuestionsModel))
    }
    //endregion View

    //region Model
    override fun onSetupViewModel(): ExternalScreeningQuestionsFragmentModel =
        strategy.createViewModel(this, ExternalOnboardingScreen.SCREENING_QUESTIONS) as ExternalScreeningQuestionsFragmentModel

    //endregion Model
}
