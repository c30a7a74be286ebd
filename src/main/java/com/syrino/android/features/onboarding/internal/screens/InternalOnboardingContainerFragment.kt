package com.syrino.android.features.onboarding.internal.screens

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope

import com.syrino.android.app.navigation.ScreenTransition
import com.syrino.android.app.navigation.bottom.containers.ContainerFragment
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import onboarding2.StrategyFlowObserver

/**
 * Shell for all internal onboarding screens: it follows the navigator's current strategy and shows
 * the fragment of each screen that strategy asks for.
 */
class InternalOnboardingContainerFragment : ContainerFragment()
{
    // The job collecting the screens of the current strategy; replaced when the strategy changes.
    var strategyScreenCollector: Job? = null

    /**
     * No initial fragment; the first screen appears once the strategy flow is observed.
     */
    override fun getInitialFragment(): InitialFragment? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle scope, so collection stops when the view is destroyed and
        // starts again with each new view.
        viewLifecycleOwner.lifecycleScope.launch { StrategyFlowObserver(this@InternalOnboardingContainerFragment).observe() }
    }

    // Marker screens (NONE, EXIT, DEBUG) have no fragment and must be handled by the caller.
    fun setCurrentFragment(screen: InternalOnboardingScreen, transition: ScreenTransition)
    {
        // The transition only picks the animation; the fragment comes from the screen.
        showFragment(screen.createScreenInstance(), animation = transition.animation)
    }
}
