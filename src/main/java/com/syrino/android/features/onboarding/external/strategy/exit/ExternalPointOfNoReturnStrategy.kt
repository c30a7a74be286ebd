/*
 * Closes the app by finishing the main activity whenever this strategy is resumed. begin is not an
 * expected entry point, so it logs a warning and then calls resume, which does the same finish.
 */
package com.syrino.android.features.onboarding.external.strategy.exit

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import timber.log.Timber

class ExternalPointOfNoReturnStrategy : BaseExternalStrategy()
{
    override fun begin(from: ExternalOnboardingScreen)
    {
        Timber.w("begin() was invoked for point of no return")

        resume()
    }

    override fun resume()
    {
        Timber.d("Exiting the app")

        // Finishing the main activity ends the app rather than moving to another onboarding
        // screen.
        MBApplication.mainActivity.finish()
    }

    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext): Boolean = false

    override fun canGoForward(): Boolean = false
}
