package com.syrino.android.features.onboarding.internal

import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

/**
 * The moves out of the screens around the approval gate; each steps the strategy on display
 * forward, so the strategy decides where it leads.
 */
class InternalOnboardingController
{
    // Questions submitted: on to the pending-approval alert.
    fun goToAlertPendingApproval()
    {
        // The three moves all call goForward alike; the base strategy's goForward ends in a
        // terminal failure, so the strategy on display must override it.
        InternalOnboarding.navigator.currentStrategy.goForward()
    }

    // The pending-approval alert's main action: the member goes on while the approval is pending.
    fun startDemo(handler: SubscriptionHandler)
    {
        Timber.d("Continuing while approval is pending...")
        InternalOnboarding.navigator.currentStrategy.goForward()
    }

    // The pending-approval alert's second action: leaves the alert the same way.
    fun skipDemo(handler: SubscriptionHandler)
    {
        Timber.d("Skipping from the pending-approval alert...")
        InternalOnboarding.navigator.currentStrategy.goForward()
    }
}
