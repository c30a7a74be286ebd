/*
 * Concrete model for the NONE screen; it keeps every base default for header, footer, navigation
 * and invite monitoring.
 */
package com.syrino.android.features.onboarding.internal.models

import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

class InternalEmptyOnboardingFragmentModel(handler: SubscriptionHandler) : BaseInternalOnboardingFragmentModel(handler) {

    override val screen: InternalOnboardingScreen = InternalOnboardingScreen.NONE
}
