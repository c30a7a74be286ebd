package com.syrino.android.features.onboarding.external

import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderComponent
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * Base for the external onboarding screens: the model's header on top, the screen's own body, and
 * the model's footer at the bottom.
 */
abstract class BaseExternalOnboardingComponentFragment<T : BaseExternalOnboardingComponentFragmentModel> : FullComponentFragment(), DisableSpaceContext
{
    // The strategy on display, which builds this screen's model.
    val strategy: BaseExternalStrategy
        get() = ExternalOnboarding.navigator.currentStrategy

    // Built on first use, from the strategy that is on display at that moment.
    val viewModel: T by lazy { onSetupViewModel() }

    // Called once, on the first read of viewModel, so the strategy read here is the one on display
    // at that moment.
    abstract fun onSetupViewModel(): T

    override fun onSetupComponents()
    {
        // Without a header model no header is added.
        viewModel.headerModel?.let { addHeaderComponent(ExternalOnboardingHeaderComponent(it)) }
        // The footer goes through an open hook so a screen can replace or extend it.
        onSetupFooterComponents()
    }

    open fun onSetupFooterComponents()
    {
        // Without a footer model no footer is added.
        viewModel.footerModel?.let { addFooterComponent(ExternalOnboardingFooterComponent(it)) }
    }
}
