package com.syrino.android.features.onboarding.external.screens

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
import app.delay.DialogCancelClickListener
import callbacks.SwitchAction
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.dialogs.MBDialog
import timber.log.Timber

/**
 * Runs a network's single sign-on page in a web view. The identity provider ends by sending the
 * browser to an address that carries the member's access token (MUAT) as its "muat" parameter;
 * the dialog then closes with that token in its result. Closing it any other way gives a result
 * without success.
 */
class ExternalSSOAuthDialog : MBDialog()
{
    /**
     * Both are read from the arguments once, on first use. A missing argument gives the default
     * passed here.
     */
    private val title: MNString by lazy { getArgumentSafe(KEY_TITLE, MNString.EMPTY) }
    private val authUrl: String by lazy { getArgumentSafe(KEY_URL, "") }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val context = inflater.context
        val titleView = TextView(context).apply { text = title.get(context) }
        val closeView = TextView(context).apply {
            setText(R.string.common_cancel)
            setOnClickListener(DialogCancelClickListener(this@ExternalSSOAuthDialog, 0))
        }
        val webView = WebView(context).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = object : WebViewClient()
            {
                // WebView calls this only for navigations the page starts. The loadUrl below is
                // not passed through it.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                    onNavigate(request.url)
            }
            // Loaded after the client is set, so the first redirect of the page already goes
            // through onNavigate.
            loadUrl(authUrl)
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(closeView)
            addView(titleView)
            // Zero height with weight 1 gives the web view all the height left under the cancel
            // and title rows.
            addView(webView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    /**
     * Takes over the page change that carries the token; any other address loads in the web view.
     */
    private fun onNavigate(url: Uri): Boolean
    {
        // The value is decoded. A missing parameter and an empty one both fall through, and the
        // page loads as normal.
        val token = url.getQueryParameter(PARAM_MUAT)
        if (token.isNullOrEmpty()) return false
        Timber.d("SSO returned a MUAT")
        // The result is set before SwitchAction of kind 10 runs, so it is already in place.
        resultIntent = Intent().apply {
            putExtra(EXTRA_SUCCESS, true)
            putExtra(EXTRA_MUAT, token)
        }
        SwitchAction(this, 10).run()
        // True keeps the web view from loading the address that carries the token.
        return true
    }

    /**
     * Closes without a token, which reports the sign-on as failed.
     */
    fun cancel()
    {
        // An Intent with no extras has no success flag, so isSuccessfulResult gives false for it.
        resultIntent = Intent()
        dismiss()
    }

    companion object
    {
        // The extra keys are written in onNavigate and read by the helpers below; change them
        // together.
        private const val KEY_TITLE = "title"
        private const val KEY_URL = "url"
        private const val PARAM_MUAT = "muat"
        private const val EXTRA_SUCCESS = "sso_success"
        private const val EXTRA_MUAT = "sso_muat"

        @JvmStatic
        fun create(title: MNString, authUrl: String): ExternalSSOAuthDialog?
        {
            val dialog = ExternalSSOAuthDialog()
            // The title is stored as a Serializable. Both values are read lazily by the dialog.
            val arguments = Bundle()
            arguments.putSerializable(KEY_TITLE, title)
            arguments.putString(KEY_URL, authUrl)
            dialog.arguments = arguments
            return dialog
        }

        /**
         * Closes [dialog] once the token is in its result.
         */
        @JvmStatic
        fun completeAuth(dialog: ExternalSSOAuthDialog)
        {
            dialog.dismiss()
        }

        // False for null data or when the success extra is missing.
        @JvmStatic
        fun isSuccessfulResult(data: Intent?): Boolean = data?.getBooleanExtra(EXTRA_SUCCESS, false) == true

        /**
         * The token of a successful result, or an empty string.
         */
        @JvmStatic
        fun parseMuatToken(data: Intent?): String? = data?.getStringExtra(EXTRA_MUAT) ?: ""
    }
}
