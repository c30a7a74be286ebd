/*
 * Supplies the cancel-progress screen of the internal onboarding with its screen tag, a title text
 * and two buttons made by the base model's primary and secondary button factories. Each click
 * handler is attached inside apply while the property is initialised, so it exists from
 * construction on.
 */
package com.syrino.android.features.onboarding.internal.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TextModel
import onboarding2.CancelProgressAction

/**
 * Asks whether to give up the onboarding in progress: confirming refreshes the user and aborts,
 * going back returns to the step before.
 */
class InternalCancelProgressFragmentModel(handler: SubscriptionHandler) : BaseInternalOnboardingFragmentModel(handler) {

    override val screen: InternalOnboardingScreen = InternalOnboardingScreen.CANCEL_PROGRESS

    val titleModel = TextModel().apply {
        setText(R.string.internal_cancel_progress_title)
    }

    val confirmButtonModel: ButtonModel = createPrimaryActionButtonModel(MNString.fromStringRes(R.string.internal_cancel_progress_confirm)).apply {
        // Inside apply, a bare this would be the ButtonModel, so the labelled this passes the
        // screen model, together with 0, to CancelProgressAction.
        onClickHandler = MNConsumer { CancelProgressAction(this@InternalCancelProgressFragmentModel, 0).run() }
    }

    val backButtonModel: ButtonModel = createSecondaryActionButtonModel(MNString.fromStringRes(R.string.internal_cancel_progress_back)).apply {
        onClickHandler = MNConsumer { goBack() }
    }
}
