/*
 * Backs the share-location screen. The footer's Next button is relabelled and, when tapped, marks
 * itself busy and asks DevicePermissionHandler for the location permission. The permission answer
 * goes to DispatchConsumer kind 9 along with the footer, this model and the handler. The skip
 * button goes instead to ShareLocationConsumer kind 0, and the header shows a share-location
 * subtitle.
 */
package com.syrino.android.features.onboarding.external.screens

import app.delay.ShareLocationConsumer

import callbacks.DispatchConsumer

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Offers to share the member's location with the network; skipping turns location off and moves on.
 */
class ExternalShareLocationFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.SHARE_LOCATION

    val skipButtonModel: ButtonModel = createSecondaryActionButtonModel(MNString.fromStringRes(R.string.skip)).apply {
        // A new ShareLocationConsumer is built on every click and given the clicked button.
        onClickHandler = MNConsumer { ShareLocationConsumer(this@ExternalShareLocationFragmentModel, 0).accept(it) }
    }

    override val footerModel: ExternalOnboardingFooterModel? = super.footerModel?.apply {
        nextButtonText = MNString.fromStringRes(R.string.external_share_location_button)
        // The lambda passes along the handler this model was built with.
        onNextClickHandler = MNAction { checkLocationPermission(handler) }
    }

    override fun onSetupHeaderModel(model: ExternalOnboardingHeaderModel) {
        super.onSetupHeaderModel(model)
        model.subTitle = MNString.fromStringRes(R.string.external_share_location_title)
    }

    // Asks for the location permission; once granted, the location is saved to the member.
    fun checkLocationPermission(handler: SubscriptionHandler) {
        // footerModel is null when the base gives no footer; then nothing is marked busy and null
        // is what reaches the dispatch.
        footerModel?.markNextButtonBusy()
        DevicePermissionHandler.handlePermission(
            MNConsumer<Boolean> { granted -> DispatchConsumer(footerModel, this, 9, handler).accept(granted) },
            DevicePermissionHandler.Permission.LOCATION
        )
    }
}
