/*
 * Supplies the strings and the two actions of the delete-account alert. Confirm marks its button
 * busy and asks AppSession to terminate the account under the given handler. A successful result
 * relaunches onboarding from the start, and a failed one shows the error dialog. Cancel only steps
 * back.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.models.BaseExternalAlertFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalCallToActionModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil

/**
 * Asks to confirm deleting the account; once it is deleted, onboarding starts over at sign-in.
 */
class ExternalAlertDeleteAccountFragmentModel(handler: SubscriptionHandler) : BaseExternalAlertFragmentModel(handler) {

    /**
     * Identifies this model as the delete-account alert among the onboarding screens.
     */
    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.ALERT_DELETE_ACCOUNT

    override val title: MNString
        get() = MNString.fromStringRes(R.string.external_delete_account_title)

    override val sectionTitle: MNString
        get() = MNString.fromStringRes(R.string.external_delete_account_section_title)

    override val sectionDescription: MNString
        get() = MNString.fromStringRes(R.string.external_delete_account_description)

    override val primaryCallToActionModel: ExternalCallToActionModel? = ExternalCallToActionModel(
        title = MNString.fromStringRes(R.string.external_delete_account_confirm),
        listener = MNConsumer { button ->
            button.markBusy()
            // The callback clears the busy state before branching, so the button leaves its busy
            // state on success, failure and a null result alike.
            AppSession.terminateAccount(handler, MNConsumer<AppSessionResult?> { result ->
                button.markIdle()
                // A null result only clears the busy state; no relaunch happens and no error
                // dialog is shown.
                if (result != null && result.isSuccess) ExternalOnboarding.navigator.beginRelaunch()
                else result?.let { DialogUtil.showError(it.originalError) }
            })
        }
    )

    /**
     * Cancel leaves the account untouched and returns to the previous step through goBack.
     */
    override val secondaryCallToActionModel: ExternalCallToActionModel? = ExternalCallToActionModel(
        title = MNString.fromStringRes(R.string.common_cancel),
        listener = MNConsumer { goBack() }
    )
}
