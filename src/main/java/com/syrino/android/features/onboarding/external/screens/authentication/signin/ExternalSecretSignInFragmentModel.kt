package com.syrino.android.features.onboarding.external.screens.authentication.signin

import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Sign-in for a secret network reached without an entry token: the header keeps the network
 * hidden and shows the app instead.
 */
class ExternalSecretSignInFragmentModel(handler: SubscriptionHandler) : ExternalSignInFragmentModel(handler) {

    /**
     * super is not called, so the base header setup is skipped and only the app name and generic
     * icon show.
     */
    override fun onSetupHeaderModel(model: ExternalOnboardingHeaderModel) {
        model.superTitle = MNString.fromString(AppUtil.appName)
        model.avatarResId = R.drawable.icon_app_generic
    }
}
