package com.syrino.android.features.onboarding.external.screens.user.profile

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment

/**
 * @see ExternalProfilePhotoFragmentModel
 */
class ExternalProfilePhotoFragment : BaseExternalOnboardingComponentFragment<ExternalProfilePhotoFragmentModel>()
{
    // Every sign-up flow shows this screen, so the model is built here rather than by each strategy.
    override fun onSetupViewModel(): ExternalProfilePhotoFragmentModel = ExternalProfilePhotoFragmentModel(this)

    // A photo taken or removed while away shows when the screen comes back.
    override fun onResume()
    {
        super.onResume()
        viewModel.refreshPhotoPreview()
    }

    override fun onSetupComponents()
    {
        super.onSetupComponents()
        // The avatar preview is added before the photo button, with a standard margin below it.
        addBodyComponent(StackedAvatarComponent(viewModel.profilePhotoImage).withBottomMarginRes(R.dimen.standard_margin))
        addBodyComponent(ButtonComponent(viewModel.photoButton))
    }
}
