/*
 * Pending-approval alert: fixes its screen, takes its three texts from string resources, and
 * offers one Continue action that calls goForward. It has no second action. The class is open, so
 * the approval-gate variant reuses all of this.
 */
package com.syrino.android.features.onboarding.external.screens.user.questions

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.models.BaseExternalAlertFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalCallToActionModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Alert shown once an access request has been sent and waits for the host's approval; its action
 * moves the flow on.
 */
open class ExternalAlertPendingApprovalFragmentModel(handler: SubscriptionHandler) : BaseExternalAlertFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.ALERT_PENDING_APPROVAL

    /**
     * These getters build a new MNString on every read.
     */
    override val title: MNString
        get() = MNString.fromStringRes(R.string.internal_alert_pending_approval_title)

    override val sectionTitle: MNString
        get() = MNString.fromStringRes(R.string.internal_alert_pending_approval_section_title)

    override val sectionDescription: MNString
        get() = MNString.fromStringRes(R.string.internal_alert_pending_approval_description)

    /**
     * Built once, when the model is constructed. The listener ignores its argument and only moves
     * the flow forward.
     */
    override val primaryCallToActionModel: ExternalCallToActionModel? = ExternalCallToActionModel(
        title = MNString.fromStringRes(R.string.continue_text),
        listener = MNConsumer { goForward() }
    )

    /**
     * Null, so the alert shows no secondary button.
     */
    override val secondaryCallToActionModel: ExternalCallToActionModel? = null

    /**
     * Passes the call straight to the current strategy.
     */
    fun beginStrategy(strategyType: ExternalOnboardingStrategy) {
        strategy.beginStrategy(strategyType)
    }
}
