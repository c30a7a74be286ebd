package com.syrino.android.features.onboarding.external.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.compose.delegates.ComposeSlot
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.start.splash.ExternalSplashFragmentModel
import com.syrino.android.ui.fragments.compose.BaseComposeFragment

/**
 * The first app experience's move from the splash to the chooser: it shows the chooser animating
 * in, then the launch strategy moves on to the chooser itself (ComposeSlot tag 3).
 */
class SplashChooserTransitionFragment : BaseComposeFragment<ExternalSplashFragmentModel>(), DisableSpaceContext
{
    // Built directly with its own screen constant, not through the current strategy.
    override val viewModel: ExternalSplashFragmentModel by lazy {
        ExternalSplashFragmentModel(this, ExternalOnboardingScreen.FIRST_APP_EXPERIENCE_SPLASH_CHOOSER_TRANSITION)
    }

    @Composable
    override fun Screen(titleSlot: (@Composable () -> Unit)?)
    {
        ComposeSlot(this, 3).invoke(currentComposer, 0)
    }
}
