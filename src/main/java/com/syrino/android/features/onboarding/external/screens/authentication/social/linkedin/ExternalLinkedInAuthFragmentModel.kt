/*
 * Drives LinkedIn sign-in for external onboarding by running a strict-privacy check with two
 * LinkedIn callback actions built on this model, at most once while a request is pending; it
 * reports the SOCIAL_AUTH_LINKEDIN screen and supplies no header or footer.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin

import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.authentication.social.BaseExternalSocialAuthFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import features.onboarding.linkedin.LinkedInAuthAction

class ExternalLinkedInAuthFragmentModel(handler: SubscriptionHandler) : BaseExternalSocialAuthFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.SOCIAL_AUTH_LINKEDIN

    fun beginAuthorization() {
        if (authorizationPending) return

        // Set before the check is launched, so a call that arrives while it runs returns at the
        // guard above; nothing in this class clears it.
        authorizationPending = true

        // Two distinct actions of the same callback class, selected by index
        ExternalOnboarding.checkStrictPrivacy(
            LinkedInAuthAction(this, 0),
            LinkedInAuthAction(this, 1)
        )
    }

    /**
     * Null header and footer models leave this screen without either bar.
     */
    override val headerModel: ExternalOnboardingHeaderModel? get() = null
    override val footerModel: ExternalOnboardingFooterModel? get() = null
}
