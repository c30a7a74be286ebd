/*
 * Defines what every internal onboarding fragment model exposes: the InternalOnboardingScreen it
 * represents, header and footer models, and a screen-view analytics event. The last three are
 * nullable, so an implementation may supply none of them.
 */
package com.syrino.android.features.onboarding.internal.models

import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen

interface InternalOnboardingFragmentModel {
    val screen: InternalOnboardingScreen
    val headerModel: InternalOnboardingHeaderModel?
    val footerModel: InternalOnboardingFooterModel?

    val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel?
}
