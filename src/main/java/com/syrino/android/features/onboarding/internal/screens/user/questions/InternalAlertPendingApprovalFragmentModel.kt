/*
 * Builds the content of the pending-approval alert screen. Its title, section title and
 * description come from string resources. Its primary action starts the demo and its secondary
 * action skips it. Both actions call the onboarding controller with the handler given at
 * construction. InternalAlertPendingApprovalOnlyFragmentModel extends it, reusing this content
 * while changing how monitoring starts and how the header is set up.
 */
package com.syrino.android.features.onboarding.internal.screens.user.questions

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.BaseInternalAlertFragmentModel
import com.syrino.android.features.onboarding.internal.models.InternalCallToActionModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

internal open class InternalAlertPendingApprovalFragmentModel(
    handler: SubscriptionHandler
) : BaseInternalAlertFragmentModel(handler) {
    override val screen = InternalOnboardingScreen.ALERT_PENDING_APPROVAL

    /**
     * These getters build a new MNString on every access rather than storing one, so each read
     * resolves the resource again.
     */
    override val title: MNString
        get() = MNString.fromStringRes(R.string.internal_alert_pending_approval_title)
    override val sectionTitle: MNString
        get() = MNString.fromStringRes(R.string.internal_alert_pending_approval_section_title)
    override val sectionDescription: MNString
        get() = MNString.fromStringRes(R.string.internal_alert_pending_approval_description)
    /**
     * The lambda reads InternalOnboarding.controller when it is invoked, not when this property is
     * initialized.
     */
    override val primaryCallToActionModel = InternalCallToActionModel(
        MNString.fromStringRes(R.string.onboarding_watch_demo_content),
        {
            InternalOnboarding.controller.startDemo(handler)
        }
    )
    override val secondaryCallToActionModel = InternalCallToActionModel(
        MNString.fromStringRes(R.string.blog_skip_button_text),
        {
            InternalOnboarding.controller.skipDemo(handler)
        }
    )
}
