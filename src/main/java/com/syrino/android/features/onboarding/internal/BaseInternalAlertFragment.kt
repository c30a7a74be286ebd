package com.syrino.android.features.onboarding.internal

import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.features.onboarding.internal.models.BaseInternalAlertFragmentModel
import com.syrino.android.ui.components.TextComponent

/**
 * Base for the alert-styled internal onboarding screens: a section title and description over the
 * alert's action buttons.
 */
abstract class BaseInternalAlertFragment : BaseInternalOnboardingFragment<BaseInternalAlertFragmentModel>()
{
    override fun onSetupComponents()
    {
        super.onSetupComponents()
        addBodyComponent(TextComponent(viewModel.sectionTitleTextModel))
        addBodyComponent(TextComponent(viewModel.sectionDescriptionTextModel))
        // Either button may be null, so an alert shows zero, one or two buttons, primary first.
        viewModel.primaryButtonModel?.let { addBodyComponent(ButtonComponent(it)) }
        viewModel.secondaryButtonModel?.let { addBodyComponent(ButtonComponent(it)) }
    }
}
