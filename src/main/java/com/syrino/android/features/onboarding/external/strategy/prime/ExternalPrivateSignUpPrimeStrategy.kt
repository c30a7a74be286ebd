/*
 * Handles sign-up for a private network. It always starts at SIGN_UP, moves to PROFILE_PHOTO, and
 * then leaves for another strategy depending on whether the current user is already a member.
 * Models for both screens are built here, and any other screen goes to the superclass. Members go
 * on to COMPLETION. Non-members are sent to PRIVATE_QUESTIONS_AND_APPROVAL through
 * beginBypassStrategy, with MEMBERSHIP_STATUS passed as both the screen and the strategy argument.
 */
package com.syrino.android.features.onboarding.external.strategy.prime

import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen.PROFILE_PHOTO
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen.SIGN_UP
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy.COMPLETION
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy.PRIVATE_QUESTIONS_AND_APPROVAL
import com.syrino.android.features.onboarding.external.screens.authentication.signup.strategy.ExternalPrivateNetworkSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalProfilePhotoFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalPrivateSignUpPrimeStrategy : ExternalSignUpStrategy()
{
    override fun begin(from: ExternalOnboardingScreen)
    {
        navigateForwardTo(SIGN_UP)
    }

    override fun canGoForward(): Boolean = true

    override fun createViewModel(handler: SubscriptionHandler, targetScreen: ExternalOnboardingScreen): ExternalOnboardingFragmentModel = when (targetScreen)
    {
        SIGN_UP -> ExternalPrivateNetworkSignUpFragmentModel(handler)
        PROFILE_PHOTO -> ExternalProfilePhotoFragmentModel(handler)
        else -> super.createViewModel(handler, targetScreen)
    }

    override fun goForward()
    {
        when (currentScreenType)
        {
            SIGN_UP ->
            {
                navigateForwardTo(PROFILE_PHOTO)
                // Here the history is cleared after PROFILE_PHOTO has been pushed, which is the
                // reverse of the order in ExternalPaidSignUpPrimeStrategy; swapping these two
                // calls changes what the clear covers.
                clearNavigationHistory()
            }
            PROFILE_PHOTO ->
            {
                // Membership is checked on User.current() at the moment the photo step finishes,
                // not when the strategy began.
                if(User.current().isMember())
                {
                    beginStrategy(strategyType = COMPLETION)
                }
                else
                {
                    // The first argument is the strategy to start. The two MEMBERSHIP_STATUS
                    // values go to beginBypassStrategy as its screen and strategy arguments.
                    beginBypassStrategy(PRIVATE_QUESTIONS_AND_APPROVAL, ExternalOnboardingScreen.MEMBERSHIP_STATUS, ExternalOnboardingStrategy.MEMBERSHIP_STATUS)
                }

            }
            else -> super.goForward()
        }
    }
}
