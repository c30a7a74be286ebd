/*
 * Shows the network name field. It also hands the footer's suggestion button a callback bound to
 * this fragment.
 */
package com.syrino.android.features.onboarding.external.screens

import app.delay.NetworkNameConsumer
import com.syrino.android.R
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel

/**
 * @see ExternalNetworkNameFragmentModel
 */
class ExternalNetworkNameFragment : BaseExternalOnboardingComponentFragment<ExternalNetworkNameFragmentModel>()
{
    /**
     * The fragment is the model's SubscriptionHandler.
     */
    override fun onSetupViewModel(): ExternalNetworkNameFragmentModel = ExternalNetworkNameFragmentModel(this)

    override fun onSetupComponents()
    {
        // The suggestion request needs this fragment, so the footer's action is set here.
        viewModel.footerModel?.onActionClickHandler = NetworkNameConsumer<ExternalOnboardingFooterModel>(this, 0)
        // The handler is already on the footer model when the base setup runs. If there is no
        // footer, the safe call sets nothing.
        super.onSetupComponents()
        addBodyComponent(EditComponent(viewModel.nameModel).withBottomMarginRes(R.dimen.margin_unit))
    }
}
