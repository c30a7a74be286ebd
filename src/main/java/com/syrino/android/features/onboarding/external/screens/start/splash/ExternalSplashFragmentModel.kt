package com.syrino.android.features.onboarding.external.screens.start.splash

import androidx.lifecycle.ViewModel
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * The launch splash, shown while the app finishes booting; the launch strategy moves on from it.
 */
class ExternalSplashFragmentModel(
    val handler: SubscriptionHandler,
    // The splash, or the splash-to-chooser transition that shares this model.
    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.SPLASH
) : ViewModel(), ExternalOnboardingFragmentModel
{

    // No view-screen analytics event is sent for the splash.
    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel?
        get() = null

    /**
     * The strategy on display, which decides whether the splash waits before moving on.
     */
    val strategyType: ExternalOnboardingStrategy
        get() = ExternalOnboarding.navigator.currentStrategyType

    // The splash view's state; its fade begins once boot has continued.
    val splashModel = ExternalSplashModel()

    // The model's strategy decides which screen comes next.
    fun goForward() = strategy.goForward()
}
