package com.syrino.android.features.onboarding.external.screens.user.profile

import app.dispatch5.CallbackDispatcher2

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Lets a new member add a profile photo, or skip it; the button adds a photo or deletes the one
 * there.
 */
class ExternalProfilePhotoFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {

    companion object {
        // Clears the preview, so no photo is shown.
        fun resetPhotoPreview(model: StackedAvatarModel) {
            // Sets an empty avatar list, then marks the model dirty so the change shows.
            model.setAvatars(arrayListOf())
            model.markDirty()
        }
    }

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.PROFILE_PHOTO

    // A photo picked in onboarding, or the signed-in member's own one.
    val hasProfilePhoto: Boolean
        get() = ExternalOnboarding.isUserAvatarPresent(strategy.currentStrategyType)

    val profilePhotoImage: StackedAvatarModel = StackedAvatarModel()

    /**
     * Starts with the text for true; refreshPhotoPreview hands this button to refreshAvatar
     * together with the preview.
     */
    val photoButton: ButtonModel = createPrimaryActionButtonModel(getAddDeleteProfilePhotoText(true)).apply {
        onClickHandler = MNConsumer { CallbackDispatcher2(this@ExternalProfilePhotoFragmentModel, handler, 3).accept(it) }
    }

    // Next reads "Skip" until there is a photo.
    override val footerModel: ExternalOnboardingFooterModel? = super.footerModel?.apply {
        setNextButtonAsSkip()
        // Skip and Next both run goForward; only the button text differs.
        onNextClickHandler = MNAction { goForward() }
    }

    override fun onSetupHeaderModel(model: ExternalOnboardingHeaderModel) {
        super.onSetupHeaderModel(model)
        model.subTitle = MNString.fromStringRes(R.string.add_profile_photo)
    }

    // Shows the current photo, if any, with the matching button and footer texts.
    fun refreshPhotoPreview() {
        refreshAvatar(profilePhotoImage, photoButton)
        // With no footer, only the preview and the button are refreshed.
        if (hasProfilePhoto) footerModel?.setNextButtonAsNext() else footerModel?.setNextButtonAsSkip()
    }
}
