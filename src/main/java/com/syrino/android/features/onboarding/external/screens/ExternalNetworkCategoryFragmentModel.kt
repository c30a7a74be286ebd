package com.syrino.android.features.onboarding.external.screens

import app.actions.CallbackDispatcher
import app.actions.DispatchConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.OnboardingData
import com.syrino.android.data.models.SelectableCategory
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil

/**
 * Picks the creator categories of the network being created; the footer offers Skip until one is
 * selected, then Next.
 */
class ExternalNetworkCategoryFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.NETWORK_CATEGORY

    // The categories held by the network registration; loadCategories fills them.
    val categories: List<SelectableCategory>
        get() = ExternalOnboarding.getNetworkRegistration().selectableCategories

    // Next (or Skip) hides the keyboard and moves on (CallbackDispatcher kind 16).
    override val footerModel: ExternalOnboardingFooterModel? = super.footerModel?.apply {
        // The footer opens showing Skip.
        setNextButtonAsSkip()
        onNextClickHandler = MNAction {
            // A fresh dispatcher is built on each tap, and it is given this model.
            CallbackDispatcher<ExternalNetworkCategoryFragmentModel>(this@ExternalNetworkCategoryFragmentModel, 16)
                .accept(this@ExternalNetworkCategoryFragmentModel)
        }
    }

    override fun onSetupHeaderModel(model: ExternalOnboardingHeaderModel) {
        super.onSetupHeaderModel(model)
        // Only the subtitle is replaced. The rest of the header stays as the base set it up.
        model.subTitle = MNString.fromStringRes(R.string.external_network_category_title)
    }

    /**
     * Fetches the categories offered, replaces the registration's list with them (DispatchConsumer
     * kind 16), then runs [onLoaded]; a failure is shown.
     */
    fun loadCategories(onLoaded: MNAction) {
        // Each call fetches again. On failure only the dialog appears: onLoaded is not run, so the
        // placeholder stays in place.
        NetworkPresenter.getOnboarding(
            handler,
            DispatchConsumer(ExternalOnboarding.getNetworkRegistration(), onLoaded, 16) as MNConsumer<OnboardingData>,
            MNConsumer { error -> DialogUtil.showError(error) }
        )
    }
}
