/*
 * Cancel-progress screen: the strategy on display builds its model. It adds a title, a confirm
 * button and a back button below the shared header and footer.
 */
package com.syrino.android.features.onboarding.internal.screens

import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.features.onboarding.internal.BaseInternalOnboardingFragment
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.ui.components.TextComponent

/**
 * @see InternalCancelProgressFragmentModel
 */
class InternalCancelProgressFragment : BaseInternalOnboardingFragment<InternalCancelProgressFragmentModel>()
{
    /**
     * Throws ClassCastException if the strategy returns a model of another type for this screen.
     */
    override fun onSetupViewModel(): InternalCancelProgressFragmentModel =
        strategy.createViewModel(this, InternalOnboardingScreen.CANCEL_PROGRESS) as InternalCancelProgressFragmentModel

    override fun onSetupComponents()
    {
        // Runs first so that the header and footer are set up before the body components.
        super.onSetupComponents()
        addBodyComponent(TextComponent(viewModel.titleModel))
        addBodyComponent(ButtonComponent(viewModel.confirmButtonModel))
        addBodyComponent(ButtonComponent(viewModel.backButtonModel))
    }
}
