/*
 * Builds the plan selection screen from its view model. The body holds a signed-in-as row, a
 * sign-in or sign-out button, and then a white spinner placeholder. The single result of
 * BundleLoader kind 0 is either a CommandError, shown as an error dialog, or a ListData of thin
 * bundles whose plans each become a button added below. The placeholder is removed first in both
 * cases, so after a failure the body keeps only the sign-in controls.
 */
package com.syrino.android.features.onboarding.external.screens

import app.delay.BundleLoader
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsComponent
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.utils.DialogUtil

/**
 * @see ExternalPlanSelectionFragmentModel
 */
class ExternalPlanSelectionFragment : BaseExternalOnboardingComponentFragment<ExternalPlanSelectionFragmentModel>()
{
    override fun onSetupViewModel(): ExternalPlanSelectionFragmentModel = ExternalPlanSelectionFragmentModel(this)

    override fun onSetupComponents()
    {
        super.onSetupComponents()
        addBodyComponent(ExternalSignedInAsComponent(viewModel.signedInAsModel))
        addBodyComponent(ButtonComponent(viewModel.signInSignOutButtonModel).apply {
            withVerticalMarginRes(R.dimen.standard_margin)
        })

        // The spinner holds the place of the plans until the bundles are loaded (BundleLoader
        // kind 0); a failure is shown.
        val spinner = PlaceholderComponent.whiteSpinnerPlaceholder()
        addBodyComponent(spinner)
        // The consumer is typed Any because one callback receives both outcomes, the error and the
        // list.
        BundleLoader<MNConsumer<Any>>(this, 0).accept(MNConsumer<Any> { result ->
            removeBodyComponent(spinner)
            if (result is CommandError) {
                DialogUtil.showError(result)
            } else {
                @Suppress("UNCHECKED_CAST")
                val bundles = (result as ListData<BundleThinData>).items
                // createPlanButtons flattens every bundle's plans, so two bundles with 2 and 3
                // plans give 5 buttons, each with the standard vertical margin.
                viewModel.createPlanButtons(bundles).forEach { button ->
                    addBodyComponent(ButtonComponent(button).apply {
                        withVerticalMarginRes(R.dimen.standard_margin)
                    })
                }
            }
        })
    }
}
