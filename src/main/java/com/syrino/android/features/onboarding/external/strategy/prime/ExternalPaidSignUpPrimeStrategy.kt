/*
 * Runs sign-up for a paid network, branching on the shared credential flags and on membership
 * status. Entry goes to SIGN_UP when skipNetworkPayment is set and to PLAN_SELECTION otherwise.
 * After a plan is picked, the flow either continues to SIGN_UP or jumps to EXTERNAL_GATES. After
 * SIGN_UP, history is cleared and PROFILE_PHOTO follows; from there the strategy starts COMPLETION
 * or EXTERNAL_GATES, again depending on skipNetworkPayment. canGoBack blocks going back from plan
 * selection and from the profile photo.
 */
package com.syrino.android.features.onboarding.external.strategy.prime

import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipProblem.PAID_BUNDLE_ARCHIVED
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipProblem.PAID_BUNDLE_UNAVAILABLE
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen.PAYMENT_CONFIRMATION
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen.PLAN_SELECTION
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen.PROFILE_PHOTO
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen.SIGN_UP
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy.COMPLETION
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy.EXTERNAL_GATES
import com.syrino.android.features.onboarding.external.screens.authentication.signup.strategy.ExternalPaidNetworkSignUpFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalPaidSignUpPrimeStrategy : ExternalSignUpStrategy()
{
    override fun begin(from: ExternalOnboardingScreen)
    {
        val credentials = ExternalOnboarding.userCredentials

        if (credentials.skipNetworkPayment)
        {
            navigateForwardTo(SIGN_UP)
        }
        else
        {
            navigateForwardTo(PLAN_SELECTION)
        }
    }

    override fun canGoBack(): Boolean
    {
        return when (currentScreenType)
        {
            PLAN_SELECTION  -> false
            PROFILE_PHOTO   -> false
            // takeLast(2).firstOrNull() gives the second-to-last stack entry, or the only entry
            // when the stack holds one, or null when it is empty; the result is true only if that
            // entry is PROFILE_PHOTO. For example, [SIGN_UP, PROFILE_PHOTO, PAYMENT_CONFIRMATION]
            // gives PROFILE_PHOTO and so true, and [PROFILE_PHOTO] alone also gives true.
            PAYMENT_CONFIRMATION -> screenStack.takeLast(2).firstOrNull() == PROFILE_PHOTO
            else            -> super.canGoBack()
        }
    }

    override fun createViewModel(handler: SubscriptionHandler, targetScreen: ExternalOnboardingScreen): ExternalOnboardingFragmentModel = when (targetScreen)
    {
        SIGN_UP -> ExternalPaidNetworkSignUpFragmentModel(handler)
        else    -> super.createViewModel(handler, targetScreen)
    }

    override fun goForward()
    {
        when (currentScreenType)
        {
            PLAN_SELECTION ->
            {
                val credentials = ExternalOnboarding.userCredentials

                // A user switching bundles skips the membership-problem check: they go to
                // EXTERNAL_GATES when Network.current() reports isCurrent, and to SIGN_UP
                // otherwise.
                if (credentials.switchingBundles)
                {
                    if (Network.current().isCurrent)
                    {
                        beginStrategy(EXTERNAL_GATES)
                    }
                    else
                    {
                        navigateForwardTo(SIGN_UP)
                    }
                }
                else
                {
                    // An archived or unavailable paid bundle sends the user to EXTERNAL_GATES
                    // instead of sign-up; any other problem value continues to SIGN_UP.
                    when (AppSession.membershipStatus.problem)
                    {
                        PAID_BUNDLE_ARCHIVED, PAID_BUNDLE_UNAVAILABLE ->
                        {
                            beginStrategy(
                                strategyType = EXTERNAL_GATES
                            )
                        }

                        else -> { navigateForwardTo(SIGN_UP) }
                    }
                }
            }

            SIGN_UP ->
            {
                // The clear runs before navigating, while SIGN_UP is still current, so
                // PROFILE_PHOTO is pushed after the history has been cleared.
                clearNavigationHistory()
                navigateForwardTo(PROFILE_PHOTO)
            }

            PROFILE_PHOTO ->
            {
                // skipNetworkPayment is read again here. When payment was skipped at entry,
                // sign-up goes straight to COMPLETION; otherwise EXTERNAL_GATES is started.
                if (ExternalOnboarding.userCredentials.skipNetworkPayment) {
                    beginStrategy(
                        strategyType = COMPLETION
                    )
                } else {
                    beginStrategy(
                        strategyType = EXTERNAL_GATES
                    )
                }
            }

            else -> super.goForward()
        }
    }

    override fun canGoForward(): Boolean = true
}
