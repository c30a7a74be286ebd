/*
 * Sends LinkedIn's token request for an authorization code. A dark loading dialog covers the wait.
 * The request goes through a dynamic command service at LinkedIn's base address, carrying the
 * client id and secret from resources and the callback link from config. The returned token data
 * goes back to the dialog through its companion object.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin

import app.callbacks2.DispatchingConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.data.json.LinkedInTokenData
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/**
 * Trades the authorization code LinkedIn returned to [dialog] for an access token; the token
 * closes the dialog with success, a failure goes to DispatchingConsumer kind 17, which closes it
 * with the error.
 */
class LinkedInAuthHandler(val dialog: ExternalLinkedInDialog) : Serializable
{
    // ExternalLinkedInDialog calls this only with a non-empty code; a missing or empty code closes
    // that dialog without any request.
    fun exchangeCode(code: String)
    {
        val context = dialog.viewContext
        LoadingDialog.showDark()
        Command<LinkedInTokenData>().send(
            null,
            CommandExecutor.getDynamicCommandService(LINKEDIN_BASE_URL, false).getLinkedInAccessToken(
                "authorization_code",
                code,
                context.getString(R.string.linkedin_client_id),
                context.getString(R.string.linkedin_client_secret),
                AppConfig.linkedInCallbackLink
            ),
            MNConsumer { tokenData ->
                LoadingDialog.close()
                // The loading dialog closes first, then the LinkedIn dialog closes with the token.
                ExternalLinkedInDialog.onAuthSucceeded(dialog, tokenData)
            },
            DispatchingConsumer<CommandError>(this, 17)
        )
    }

    companion object
    {
        private const val LINKEDIN_BASE_URL = "https://www.linkedin.com/"
    }
}
