/*
 * resendEmailAction asks NetworkPresenter to send the imported subscriptions verification email,
 * with the main activity as handler and two callbacks built around this model. isLoading blocks a
 * second request while one is running.
 */
package com.syrino.android.features.migration.viewmodels

import androidx.compose.runtime.mutableStateOf
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.migration.json.response.EmailValidationData
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel
import migration.verifyemail.VerifyEmailCallback

/**
 * The address a verification email went to, and sending it again.
 */
class SentVerifyEmailModel(
    val sentToEmailAddress: String,
) : BaseComposeFragmentModel<SentVerifyEmailModel>()
{
    /**
     * This is Compose state, so the UI can show progress; this class only ever sets it to true.
     */
    val isLoading = mutableStateOf(false)

    /**
     * Sends the verification email again, unless a send is still running.
     */
    val resendEmailAction: () -> Unit = {
        if (!isLoading.value)
        {
            isLoading.value = true
            // Both consumers come from one callback class, cast to the success and error consumer
            // types the presenter expects.
            @Suppress("UNCHECKED_CAST")
            NetworkPresenter.sendImportedSubscriptionsVerificationEmail(
                MBApplication.mainActivity,
                VerifyEmailCallback(this, 0) as MNConsumer<EmailValidationData>,
                VerifyEmailCallback(this, 1) as MNConsumer<CommandError>
            )
        }
    }
}
