package com.syrino.android.features.onboarding.internal

import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderComponent
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * Base for the internal onboarding screens: the model's header on top, the screen's own body, and
 * the model's footer at the bottom.
 */
abstract class BaseInternalOnboardingFragment<T : BaseInternalOnboardingFragmentModel> : FullComponentFragment(), DisableSpaceContext
{
    // The strategy on display, which builds this screen's model.
    val strategy: BaseInternalStrategy
        get() = InternalOnboarding.navigator.currentStrategy

    // Built on first use, from the strategy that is on display at that moment.
    val viewModel: T by lazy { onSetupViewModel() }

    // Set in onSetupComponents when the model has a header.
    lateinit var headerComponent: InternalOnboardingHeaderComponent
        private set

    // Called only through the lazy viewModel, so at most once per fragment instance.
    abstract fun onSetupViewModel(): T

    override fun onSetupComponents()
    {
        // Without a header model headerComponent stays unset, and reading it then throws
        // UninitializedPropertyAccessException.
        viewModel.headerModel?.let {
            headerComponent = InternalOnboardingHeaderComponent(it)
            addHeaderComponent(headerComponent)
        }
        onSetupFooterComponents()
        onSetupMargins()
    }

    // Override to change or drop the footer; with no footer model nothing is added.
    open fun onSetupFooterComponents()
    {
        viewModel.footerModel?.let { addFooterComponent(InternalOnboardingFooterComponent(it)) }
    }

    // Screens that need other body margins set them here.
    open fun onSetupMargins() {}
}
