package com.syrino.android.features.onboarding.external.screens

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.delay.OnboardingStepConsumer
import app.delay.SplashComposableLambda
import com.syrino.android.app.managers.App
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.start.splash.ExternalSplashFragmentModel
import com.syrino.android.ui.fragments.compose.BaseComposeFragment

/**
 * The launch splash: it finishes the app's boot and, once the splash has shown for its minimum
 * time, lets the launch strategy move on.
 */
class ExternalSplashComposeFragment : BaseComposeFragment<ExternalSplashFragmentModel>(), DisableSpaceContext
{
    // Built by the strategy on display at first use.
    override val viewModel: ExternalSplashFragmentModel by lazy {
        // Lazy, so the model is built on first access by whatever strategy is current then, not at
        // fragment construction. The cast assumes that strategy returns the SPLASH model.
        ExternalOnboarding.navigator.currentStrategy.createViewModel(this, ExternalOnboardingScreen.SPLASH) as ExternalSplashFragmentModel
    }

    @Composable
    override fun Screen(titleSlot: (@Composable () -> Unit)?)
    {
        // Draws the shared splash composable.
        SplashComposableLambda.INSTANCE.invoke(currentComposer, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        // super runs first. The start time comes from elapsedRealtime, which wall-clock changes do
        // not move, so the minimum splash time cannot be skewed by a clock change.
        super.onViewCreated(view, savedInstanceState)
        // The minimum splash time counts from here.
        App.continueBoot(this, OnboardingStepConsumer<Boolean>(SystemClock.elapsedRealtime(), this, 0))
    }
}
