/*
 * Shows a popup Compose screen whose subtitle fills the VALIDATE_NEW_EMAIL2 template with the view
 * model's sentToEmailAddress. The resend text comes from RESEND_EMAIL and the resend action from
 * the model. The view model is scoped to this fragment and built by ViewModelFactory, and create
 * stores the address as the "sent_to" argument.
 */
package com.syrino.android.features.migration.screens

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.migration.viewmodels.SentVerifyEmailModel
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import verifyemail.VerifyEmailPopupLambda

class SentVerifyEmailPopup: BaseComposeFragment<SentVerifyEmailModel>(), CurrentNetworkContext {

    override val viewModel: SentVerifyEmailModel by viewModels(
        ownerProducer = { this },
        factoryProducer = { ViewModelFactory(this) },
    )

    override fun isPopupNavigation(): Boolean = true

    @Composable
    override fun Screen(initialContent: (@Composable () -> Unit)?) = MNTheme {
        VerifyEmailPopup(
            subtitle = String.format(
                LocalizedStrings.VALIDATE_NEW_EMAIL2.asString(), viewModel.sentToEmailAddress
            ),
            resendEmailText = LocalizedStrings.RESEND_EMAIL,
            resendEmailAction = viewModel.resendEmailAction
        )
    }

    @Composable
    override fun TitleComponentSlot() = MNTheme {
        VerifyEmailPopupLambda()
    }

    companion object {
        fun create(sentToEmailAddress: String): MBFragment = SentVerifyEmailPopup().apply {
            // Starts from any existing arguments bundle so earlier entries are kept, and only
            // "sent_to" is added or overwritten.
            val argumentsBundle = arguments ?: Bundle()
            val arguments = mapOf(
                "sent_to" to sentToEmailAddress,
            )

            for ((key, value) in arguments) {
                // The String address is stored with putSerializable, so it has to be read back
                // under the same "sent_to" key.
                argumentsBundle.putSerializable(key, value)
            }

            this.arguments = argumentsBundle
        }
    }
}
