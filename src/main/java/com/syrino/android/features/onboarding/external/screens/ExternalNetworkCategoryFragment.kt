/*
 * Shows a placeholder in the body while the view model fetches the categories. It then passes a
 * ContextualAction, bound to this fragment and that same placeholder, as the callback to run once
 * loading ends.
 */
package com.syrino.android.features.onboarding.external.screens

import app.actions.ContextualAction
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel

/**
 * @see ExternalNetworkCategoryFragmentModel
 */
class ExternalNetworkCategoryFragment : BaseExternalOnboardingComponentFragment<ExternalNetworkCategoryFragmentModel>()
{
    // Takes the placeholder's place once the categories are loaded (ContextualAction kind 8).
    val recyclerComponent = RecyclerComponent(RecyclerModel())

    /**
     * The fragment itself is the model's SubscriptionHandler, so the category request is tied to
     * it.
     */
    override fun onSetupViewModel(): ExternalNetworkCategoryFragmentModel = ExternalNetworkCategoryFragmentModel(this)

    override fun onSetupComponents()
    {
        super.onSetupComponents()
        val placeholder = PlaceholderComponent()
        addBodyComponent(placeholder)
        // The action is given the placeholder instance just added to the body, so that instance is
        // the one replaced after loading.
        viewModel.loadCategories(ContextualAction(this, placeholder, 8))
    }
}
