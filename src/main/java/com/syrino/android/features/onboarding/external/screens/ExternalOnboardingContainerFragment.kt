/*
 * Hosts the external onboarding flow inside one container. Once its view exists, it starts
 * collecting the onboarding strategy flow in the view lifecycle scope. Each screen that this
 * collection reports reaches setCurrentFragment, directly or through the companion's static entry
 * point. That method builds a new fragment for the screen and shows it with the transition's
 * animation. Screens with no mapping are logged and leave the shown fragment in place, and the
 * container has no fragment of its own to start with.
 */
package com.syrino.android.features.onboarding.external.screens

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope

import app.delay.collectStrategyFlow

import com.syrino.android.app.navigation.ScreenTransition
import com.syrino.android.app.navigation.bottom.containers.ContainerFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragment
import com.syrino.android.features.onboarding.external.screens.authentication.social.facebook.ExternalFacebookAuthFragment
import com.syrino.android.features.onboarding.external.screens.authentication.social.google.ExternalGoogleAuthFragment
import com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin.ExternalLinkedInAuthFragment
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordPromptFragment
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordSendingFragment
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.ExternalMembershipStatusFragment
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalAccountManagementFragment
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalProfilePhotoFragment
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalScreeningQuestionsFragment
import com.syrino.android.features.web3.screens.ExternalSelectWalletFragment
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationFragment
import com.syrino.android.ui.fragments.MBFragment

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Shell for all external onboarding screens: it follows the navigator's current strategy and shows
 * the fragment of each screen that strategy asks for.
 */
class ExternalOnboardingContainerFragment : ContainerFragment()
{
    /**
     * Forwards to the instance method, so the static path and the member path behave alike.
     */
    companion object
    {
        // Entry point kept for the Java state collector.
        @JvmStatic
        fun setCurrentFragment(fragment: ExternalOnboardingContainerFragment, screen: ExternalOnboardingScreen, transition: ScreenTransition)
        {
            fragment.setCurrentFragment(screen, transition)
        }
    }

    // The job collecting the screens of the current strategy; replaced when the strategy changes.
    var strategyJob: Job? = null

    /**
     * No starting fragment is supplied; the first screen comes from the strategy flow.
     */
    override fun getInitialFragment(): InitialFragment? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // Launched on the view lifecycle's scope, so the collection is cancelled when the view is
        // destroyed and starts again with the next view.
        viewLifecycleOwner.lifecycleScope.launch { collectStrategyFlow(this@ExternalOnboardingContainerFragment) }
    }

    /**
     * Every call builds a new fragment, even for the screen already shown, so each screen starts
     * with fresh state.
     */
    fun setCurrentFragment(screen: ExternalOnboardingScreen, transition: ScreenTransition)
    {
        val fragment = createScreenFragment(screen)
        if (fragment == null)
        {
            // Logged as an error instead of thrown, so the caller gets no sign that the screen was
            // skipped.
            Timber.e("No fragment for onboarding screen $screen")
            return
        }
        // The animation comes from the transition, so the same screen can enter in different ways
        // depending on how it was reached.
        showFragment(fragment, animation = transition.animation)
    }

    // A fresh fragment on every call; screens without a fragment here give null.
    private fun createScreenFragment(screen: ExternalOnboardingScreen): MBFragment? = when (screen)
    {
        // Each screen needs its own branch here; a screen constant with no branch falls to null
        // and is only logged.
        ExternalOnboardingScreen.SIGN_IN -> ExternalSignInFragment()
        ExternalOnboardingScreen.SIGN_UP -> ExternalSignUpFragment()
        ExternalOnboardingScreen.SOCIAL_AUTH_FACEBOOK -> ExternalFacebookAuthFragment()
        ExternalOnboardingScreen.SOCIAL_AUTH_GOOGLE -> ExternalGoogleAuthFragment()
        ExternalOnboardingScreen.SOCIAL_AUTH_LINKEDIN -> ExternalLinkedInAuthFragment()
        ExternalOnboardingScreen.SCREENING_QUESTIONS -> ExternalScreeningQuestionsFragment()
        ExternalOnboardingScreen.ACCOUNT_MANAGEMENT -> ExternalAccountManagementFragment()
        ExternalOnboardingScreen.MEMBERSHIP_STATUS -> ExternalMembershipStatusFragment()
        ExternalOnboardingScreen.PROFILE_PHOTO -> ExternalProfilePhotoFragment()
        ExternalOnboardingScreen.FORGOT_PASSWORD_PROMPT -> ExternalForgotPasswordPromptFragment()
        ExternalOnboardingScreen.FORGOT_PASSWORD_SENDING -> ExternalForgotPasswordSendingFragment()
        // The four alert screens share one fragment type, which is built from the screen value
        // itself.
        ExternalOnboardingScreen.ALERT_FORGOT_PASSWORD_SENT,
        ExternalOnboardingScreen.ALERT_PENDING_APPROVAL,
        ExternalOnboardingScreen.ALERT_DELETE_ACCOUNT,
        ExternalOnboardingScreen.ALERT_NETWORK_LIST -> ExternalAlertFragment.create(screen)
        ExternalOnboardingScreen.WALLET_SELECTION -> ExternalSelectWalletFragment()
        ExternalOnboardingScreen.WALLET_CONFIRMATION -> ExternalWalletConfirmationFragment()
        ExternalOnboardingScreen.NONPAID_PLAN_BUY -> ExternalNonpaidPlanBuyFragment()
        ExternalOnboardingScreen.SSO_AUTH -> ExternalSSOAuthFragment()
        ExternalOnboardingScreen.SSO_COMPLETION -> ExternalSSOFinishAccountCreationFragment()
        ExternalOnboardingScreen.NETWORK_CATEGORY -> ExternalNetworkCategoryFragment()
        ExternalOnboardingScreen.NETWORK_NAME -> ExternalNetworkNameFragment()
        ExternalOnboardingScreen.SHARE_LOCATION -> ExternalShareLocationFragment()
        ExternalOnboardingScreen.RAISE_CURTAIN -> ExternalRaiseCurtainFragment()
        ExternalOnboardingScreen.NETWORK_LIST_PROMPT -> ExternalNetworkListPromptFragment()
        ExternalOnboardingScreen.NETWORK_LIST_SENDING -> ExternalNetworkListSendingFragment()
        // The plan and payment screens appear in sequence only as the strategy reports them; this
        // container never moves on by itself.
        ExternalOnboardingScreen.PLAN_SELECTION -> ExternalPlanSelectionFragment()
        ExternalOnboardingScreen.PAYMENT_CONFIRMATION -> ExternalPaymentFragment()
        ExternalOnboardingScreen.PAYMENT_SUCCESS -> ExternalPaymentSuccessFragment()
        ExternalOnboardingScreen.SPLASH -> ExternalSplashComposeFragment()
        // Both chooser screens open the same chooser fragment, and nothing here tells them apart.
        ExternalOnboardingScreen.CHOOSER,
        ExternalOnboardingScreen.FIRST_APP_EXPERIENCE_CHOOSER -> ExternalChooserComposeFragment()
        ExternalOnboardingScreen.FIRST_APP_EXPERIENCE_SPLASH_CHOOSER_TRANSITION -> SplashChooserTransitionFragment()
        ExternalOnboardingScreen.SIGN_BACK_IN -> ExternalSignBackInFragment()
        ExternalOnboardingScreen.NETWORK_SEARCH -> ExternalNetworkSearchFragment()
        else -> null
    }
}
