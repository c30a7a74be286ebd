package com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.LinkedInTokenData
import com.syrino.android.ui.dialogs.MBDialog
import timber.log.Timber

/**
 * Runs LinkedIn's authorization page in a web view. LinkedIn ends by sending the browser to the
 * app's LinkedIn callback link with a "code" parameter; [LinkedInAuthHandler] trades that code for
 * an access token, and the dialog closes with the token ("result_token", "result_expires") or the
 * failure ("result_failure") in its result. Closing it any other way gives a result without success.
 */
class ExternalLinkedInDialog : MBDialog()
{
    /**
     * Built on first use, so a handler exists only once the callback link has been reached.
     */
    private val authHandler by lazy { LinkedInAuthHandler(this) }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val context = inflater.context
        val closeView = TextView(context).apply {
            setText(R.string.common_cancel)
            setOnClickListener { dismiss() }
        }
        // The authorization page loads as soon as the view is created, so recreating the view
        // starts authorization over.
        val webView = WebView(context).apply {
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient()
            {
                // Returning true keeps the web view from loading the address itself.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                    onNavigate(request.url)
            }
            loadUrl(authorizationUrl(context.getString(R.string.linkedin_client_id)))
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(closeView)
            // A height of 0 with weight 1 gives the web view all the height left below the cancel
            // text.
            addView(webView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    /**
     * Takes over the return to the callback link; any other address loads in the web view.
     */
    private fun onNavigate(url: Uri): Boolean
    {
        // This is a prefix match, so the callback link with any query string after it is caught
        // here.
        if (!url.toString().startsWith(AppConfig.linkedInCallbackLink)) return false
        val code = url.getQueryParameter(PARAM_CODE)
        // With no code, or an empty one, the dialog closes without setting a result, which reads
        // as no success.
        if (code.isNullOrEmpty())
        {
            Timber.w("LinkedIn returned no authorization code")
            dismiss()
        }
        else
        {
            authHandler.exchangeCode(code)
        }
        // True on both paths, so the web view never loads the callback link itself.
        return true
    }

    private fun finishWithToken(tokenData: LinkedInTokenData)
    {
        // The result is set before dismiss() so it is in place when the dialog closes.
        resultIntent = Intent().apply {
            putExtra(EXTRA_SUCCESS, true)
            putExtra(EXTRA_TOKEN, tokenData.token)
            putExtra(EXTRA_EXPIRES, tokenData.expiresIn)
        }
        dismiss()
    }

    private fun finishWithFailure(error: CommandError)
    {
        // The error goes into the result with success false; a missing token extra means failure.
        resultIntent = Intent().apply {
            putExtra(EXTRA_SUCCESS, false)
            putExtra(EXTRA_FAILURE, error)
        }
        dismiss()
    }

    companion object
    {
        private const val PARAM_CODE = "code"
        private const val EXTRA_SUCCESS = "result_success"
        private const val EXTRA_TOKEN = "result_token"
        private const val EXTRA_EXPIRES = "result_expires"
        private const val EXTRA_FAILURE = "result_failure"

        // LinkedIn's authorization page for the app's client, returning to the callback link.
        fun authorizationUrl(clientId: String): String =
            Uri.parse("https://www.linkedin.com/oauth/v2/authorization").buildUpon()
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("client_id", clientId)
                .appendQueryParameter("redirect_uri", AppConfig.linkedInCallbackLink)
                .appendQueryParameter("scope", "r_liteprofile r_emailaddress")
                .build()
                .toString()

        // Entry point for LinkedInAuthHandler, since the finish methods are private; it closes the
        // dialog with the token.
        @JvmStatic
        fun onAuthSucceeded(dialog: ExternalLinkedInDialog, tokenData: LinkedInTokenData)
        {
            dialog.finishWithToken(tokenData)
        }

        // Closes the dialog with the failure in its result.
        @JvmStatic
        fun onAuthFailed(dialog: ExternalLinkedInDialog, error: CommandError)
        {
            dialog.finishWithFailure(error)
        }
    }
}
